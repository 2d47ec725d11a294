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
        const val defaultIndex = 0
    }

    lateinit var binding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558430, null, false)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131361969)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361969))
        val contentParentView = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131362083)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362083))
        val loadingProgress = ViewBindings.findChildViewById<SpinKitView>(view, 2131362385)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362385))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362660)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362660))
        ViewBindings.findChildViewById<SettingsHeader>(view, 2131362830)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362830))
        val toolbar = ViewBindings.findChildViewById<AppToolbarView>(view, 2131362836)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362836))
        ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362837)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362837))
        val root = view as ConstraintLayout
        binding = ActivityBinding(root, contentParentView, loadingProgress, recyclerView, toolbar, 0)
        setContentView(root)
        // The spinner shows and the content stays hidden from the start, before the background
        // load is launched.
        setLoading(true)

        setSupportActionBar(binding.the_toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Runs on the IO dispatcher within lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = HelpSelectionCoroutine(this, null))

        // store the help flag as false
        App.prefs().putBoolean(CapabilityRegistry.helpKey, false)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // Up is routed through the back dispatcher so it acts like a back press; false is still
        // reported.
        return false
    }

    /**
     * A null wrapper or null item list adds no stored items, so only the external-volume entry is
     * listed.
     */
    fun populateHelpItems(helpItemsWrapper: DBHelpItemsWrapper?) {
        val dbHelpItems = arrayListOf<Any>()

        // 1. get the multiple items list
        helpItemsWrapper?.items?.forEach { dbHelpItem ->
            dbHelpItem.apply {
                // here we will config them
                title = list_item_title
                // Each stored item gets one expanded entry with its own description, a shared
                // action string and icon 0.
                items = listOf(ExpandedHelpItem(
                    list_item_description,
                    getString(2131886783),
                    0
                ))
            }
            dbHelpItems.add(dbHelpItem)
        }

        // 2. get the external-volume help item
        var externalVolumeItemDescription = getString(2131886429)
        val lastDvcName = App.prefs().getString("last_external_volume_device_name", null)
        val lastDvcAddress = App.prefs().getString("last_external_volume_device_address", null)
        // A device is built only when both the name and the address were stored; if either is
        // missing it stays null.
        val externalDvc =
            if (lastDvcName != null && lastDvcAddress != null)
                ContactableDevice(lastDvcName, lastDvcAddress)
            else null

        // With a stored name "Box", the description becomes the base text, then the last-device
        // part, then " Box".
        if (externalDvc != null && externalDvc.name != null) {
            val lastDeviceTxtPart = getString(2131886430)
            externalVolumeItemDescription += lastDeviceTxtPart + " " + externalDvc.name
        }
        val exVolumeHelpItem = ExternalVolumeHelpItem(
            getString(2131886431),
            externalVolumeItemDescription,
            defaultIndex,
            getString(2131886804)
        )
        // Title and expanded entry come from the item's own fields, so it takes the same form as
        // the stored items.
        exVolumeHelpItem.title = exVolumeHelpItem.listItemTitle
        exVolumeHelpItem.items = listOf(ExpandedHelpItem(
            exVolumeHelpItem.description,
            exVolumeHelpItem.actionText,
            exVolumeHelpItem.icon
        ))
        // The external-volume entry is always added last, after every stored item.
        dbHelpItems.add(exVolumeHelpItem)

        // lastly, populate them in the UI (main thread)
        lifecycleScope.launch(Dispatchers.Main, block = LoadHelpItemsCoroutine(this, dbHelpItems, null))
    }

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
