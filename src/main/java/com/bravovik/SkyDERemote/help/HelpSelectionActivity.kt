/*
 * Shows a list of help entries. onCreate shows the loading spinner, starts HelpSelectionCoroutine
 * on the IO dispatcher with this activity as its argument, and stores false under the help key.
 * populateHelpItems turns the wrapper's items plus one external-volume entry into rows. Each row
 * gets a title and exactly one ExpandedHelpItem, and the list is handed to LoadHelpItemsCoroutine
 * on the main dispatcher. setLoading shows exactly one of the spinner and the content container.
 */
package com.bravovik.SkyDERemote.help

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.ActivityBinding
import callbacks.HelpActivityCallback
import com.bravovik.SkyDERemote.R
import com.github.ybq.android.spinkit.SpinKitView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.help.objs.DBHelpItemsWrapper
import com.bravovik.SkyDERemote.help.objs.ExpandedHelpItem
import com.bravovik.SkyDERemote.viewsused.AppToolbarView
import com.bravovik.SkyDERemote.viewsused.settings.SettingsHeader
import helpitems.ExternalVolumeHelpItem
import helptasks.HelpSelectionCoroutine
import helptasks.LoadHelpItemsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import registry.CapabilityRegistry

class HelpSelectionActivity : AppCompatActivity(), HelpActivityCallback {

    companion object {
        /**
         * This is passed to ExternalVolumeHelpItem as its third constructor argument when the
         * external-volume row is built.
         */
        const val defaultIndex = 0
    }

    lateinit var binding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_help, null, false)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.helpImage)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.helpImage))
        val contentParentView = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.contentParentView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.contentParentView))
        val loadingProgress = ViewBindings.findChildViewById<SpinKitView>(view, R.id.loadingProgress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loadingProgress))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler))
        ViewBindings.findChildViewById<SettingsHeader>(view, R.id.list_row_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list_row_label))
        val toolbar = ViewBindings.findChildViewById<AppToolbarView>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.scanDescriptionText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scanDescriptionText))
        val root = view as ConstraintLayout
        binding = ActivityBinding(root, contentParentView, loadingProgress, recyclerView, toolbar, 0)
        setContentView(root)
        // The spinner shows and the content stays hidden until setLoading(false) is called.
        // Nothing else in this class reveals the list.
        setLoading(true)

        setSupportActionBar(binding.the_toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Runs on the IO dispatcher, off the main thread. Because it is launched in
        // lifecycleScope, it is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = HelpSelectionCoroutine(this, null))

        // store the help flag as false
        App.prefs().putBoolean(CapabilityRegistry.helpKey, false)
    }

    /**
     * Delegates up navigation to the back-press dispatcher and then returns false instead of true.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return false
    }

    /**
     * A null wrapper or a null items list is accepted; then only the external-volume row is
     * produced. The method runs on whatever thread calls it, and only the final UI step is moved
     * to Dispatchers.Main.
     */
    fun populateHelpItems(helpItemsWrapper: DBHelpItemsWrapper?) {
        // Typed Any, so the wrapper's items and the ExternalVolumeHelpItem can go into one list
        // whatever their classes.
        val dbHelpItems = arrayListOf<Any>()

        // 1. get the multiple items list
        helpItemsWrapper?.items?.forEach { dbHelpItem ->
            dbHelpItem.apply {
                // here we will config them
                title = list_item_title
                // Each wrapper item is changed in place. Its list_item_title becomes its title,
                // and it gets a single expanded entry built from its description, the shared
                // help_item_action string and icon 0.
                items = listOf(ExpandedHelpItem(
                    list_item_description,
                    getString(R.string.help_item_action),
                    0
                ))
            }
            dbHelpItems.add(dbHelpItem)
        }

        // 2. get the external-volume help item
        var externalVolumeItemDescription = getString(R.string.external_volume_help_desc)
        // Both stored values are needed. If either key is missing, no device is built and the
        // description stays the plain external_volume_help_desc text.
        val lastDvcName = App.prefs().getString("last_external_volume_device_name", null)
        val lastDvcAddress = App.prefs().getString("last_external_volume_device_address", null)
        val externalDvc =
            if (lastDvcName != null && lastDvcAddress != null)
                ContactableDevice(lastDvcName, lastDvcAddress)
            else null

        // With description D, label L and device name N, the result is D + L + " " + N. No
        // separator is added between D and L beyond what the strings contain.
        if (externalDvc != null && externalDvc.name != null) {
            val lastDeviceTxtPart = getString(R.string.external_volume_help_last_device)
            externalVolumeItemDescription += lastDeviceTxtPart + " " + externalDvc.name
        }
        val exVolumeHelpItem = ExternalVolumeHelpItem(
            getString(R.string.external_volume_help_title),
            externalVolumeItemDescription,
            defaultIndex,
            getString(R.string.external_volume_help_action)
        )
        // This is set up the same way as the wrapper items: its title comes from listItemTitle,
        // and its one expanded entry reuses the item's own description, action text and icon.
        exVolumeHelpItem.title = exVolumeHelpItem.listItemTitle
        exVolumeHelpItem.items = listOf(ExpandedHelpItem(
            exVolumeHelpItem.description,
            exVolumeHelpItem.actionText,
            exVolumeHelpItem.icon
        ))
        // Added last, so the external-volume row always follows the wrapper's items. The finished
        // list is then handed to LoadHelpItemsCoroutine in lifecycleScope, so it is not delivered
        // after the activity is destroyed.
        dbHelpItems.add(exVolumeHelpItem)

        // lastly, populate them in the UI (main thread)
        lifecycleScope.launch(Dispatchers.Main, block = LoadHelpItemsCoroutine(this, dbHelpItems, null))
    }

    /**
     * Called with true in onCreate. Using GONE instead of INVISIBLE also removes the hidden view
     * from layout, so it takes up no space.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingProgress.visibility = View.VISIBLE
            binding.contentParentView.visibility = View.GONE
        } else {
            binding.loadingProgress.visibility = View.GONE
            binding.contentParentView.visibility = View.VISIBLE
        }
    }
}
