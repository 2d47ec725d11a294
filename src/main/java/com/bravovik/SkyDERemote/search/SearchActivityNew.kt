/*
 * Shows a screen that searches the local Wi‑Fi network for devices and lists them beside the
 * user's saved devices, and opens a connection or a details sheet for the one the user picks.
 * Network changes from the app's network monitor lead to checkWifiConnection, which either shows a
 * blocking no‑Wi‑Fi dialog or calls startDiscovery. The shared discovery manager then reports each
 * service to onServiceFound, and updateDevice merges that service into the available list by ip.
 * The companion flags isPaused and restartScan are shared state. When a search is requested while
 * one is running, startDiscovery stops it and sets the flag, and onDiscoveryEnded then starts the
 * new search. Opening a device dialog detaches the screen from discovery, and closing that dialog
 * resumes the search through checkWifiConnection.
 */
package com.bravovik.SkyDERemote.search

import ads.AdsManager
import adslots.AdSlotOwner
import adslots.AdSlotType
import alert.AlertDialogView
import com.bravovik.SkyDERemote.R
import dialogs.DialogBuilder
import anim.ViewAnimations
import banners.BannerHolder
import base.BaseActivity
import config.RemoteConfig
import connection.ConnectionSettings
import databinding.ActivityBinding
import devicelist.AvailableDeviceListener
import devicelist.AvailableDevicesAdapter
import devicelist.MyDevicesAdapter
import devicelist.SavedDeviceListener
import devicelist.SpacingDecoration
import discovery.DiscoveryListener
import discovery.SearchProgressListener
import network.ConnectionState
import network.currentWifiName
import network.NetworkStateListener
import remotes.RemoteCategory
import remotes.ItemInfo
import review.ReviewHelper
import services.DiscoveredService
import session.Connection
import settings.getPrefString
import strings.StringResources
import text.TextFormatUtils
import app.touch.HoldTouchListener
import upnp.UpnpService
import utils.DeviceDialogs
import com.bravovik.SkyDERemote.App
import app.devicedetails.BottomDeviceDetailsDialogView
import app.devicedetails.ScopeCallback

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import com.bravovik.SkyDERemote.manualconnection.ManualConnectionActivity
import com.bravovik.SkyDERemote.viewsused.AppToolbarView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Implements the listener interfaces so that the discovery manager, the network monitor and both
 * list adapters report back to this activity.
 */
class SearchActivityNew() :
    BaseActivity(), NetworkStateListener, AdSlotOwner, AvailableDeviceListener, DiscoveryListener,
    SavedDeviceListener, SearchProgressListener {

    /**
     * Coroutine launched by onDiscoveryEnded to perform a pending restart. It is cancelled in
     * onPause and when a device dialog opens, so that a queued restart does not run at those
     * times.
     */
    var discoveryJob: Job? = null
    /**
     * Both adapters are assigned in onCreate, before onResume registers any listener, so callbacks
     * that reach updateDevice find them initialised.
     */
    lateinit var availableDevicesListAdapter: AvailableDevicesAdapter
    lateinit var myDevicesListAdapter: MyDevicesAdapter
    lateinit var binding: ActivityBinding
    /**
     * Stays null until the deferred banner load returns a holder. onCreate schedules a load only
     * while it is null.
     */
    var bannerAd: BannerHolder? = null

    // handed to the device dialog, resumes the search once the dialog is gone
    val dialogDismissListener: () -> Unit = {
        checkWifiConnection()
    }

    /**
     * Last Wi‑Fi name seen by onNetworkChanged, kept for comparison with the next change. It is
     * stored as empty when the name is unavailable.
     */
    var currentWifiName: String = ""

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Opens the manual connection screen, where the user enters a device by hand instead of
     * waiting for discovery.
     */
    val manualClickListener = View.OnClickListener {
        startActivity(
            Intent(this, ManualConnectionActivity::class.java)
        )
    }

    /**
     * Registered with the activity as lifecycle owner and also called directly by
     * onSupportNavigateUp, so the toolbar up arrow finishes the screen as well.
     */
    val navigateUpCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Hold listener for the no-devices area. It opens the info screen about devices that were not
     * found.
     */
    val touchListener = HoldTouchListener({
        startActivity(Intent(this, NoDevicesInfoActivity::class.java))
    }, 0f, 6)

    /**
     * Companion fields are static, so their values outlive any single instance of the screen.
     * onCreate resets both of them.
     */
    companion object {

        // True between onPause and onResume. onDiscoveryEnded uses it to skip scheduling a
        // restart.
        @JvmField
        var isPaused = false

        // set when a search was requested while another one was still running
        @JvmField
        var restartScan = false
    }

    /**
     * Builds the view binding by hand, sets up the toolbar, both lists, the description text and
     * the banner. No call made here starts discovery: checkWifiConnection is reached through
     * onNetworkChanged, the scroll hold listener and the dialog dismiss callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        // Returns Nothing, so each elvis fallback below keeps its lookup typed as non-null. The
        // exception message includes the resource name of the missing id.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bannerContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.bannerContainer) ?: missingView(R.id.bannerContainer)
        val availableRV =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.availableRV) ?: missingView(R.id.availableRV)
        val emptyText =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.emptyText) ?: missingView(R.id.emptyText)
        val helpBtn =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.helpBtn) ?: missingView(R.id.helpBtn)
        // Lookups whose result is discarded still make inflation fail early when the layout lacks
        // the view, even though ActivityBinding is not given these views.
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.availableTitleTV) ?: missingView(R.id.availableTitleTV)
        val loadingIndicator =
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingIndicator) ?: missingView(R.id.loadingIndicator)
        val manualDeviceContainerView =
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.manualDeviceContainerView) ?: missingView(R.id.manualDeviceContainerView)
        val myDevicesRV =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.myDevicesRV) ?: missingView(R.id.myDevicesRV)
        val myDevicesTv =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.myDevicesTv) ?: missingView(R.id.myDevicesTv)
        val noDevicesContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.noDevicesContainer) ?: missingView(R.id.noDevicesContainer)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.noDevicesTitleTV) ?: missingView(R.id.noDevicesTitleTV)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.noDevicesIcon) ?: missingView(R.id.noDevicesIcon)
        val noDevicesTouchView =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.noDevicesTouchView) ?: missingView(R.id.noDevicesTouchView)
        val scroll =
            ViewBindings.findChildViewById<ScrollView>(view, R.id.scroll) ?: missingView(R.id.scroll)
        val scrollTouchView =
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.scrollTouchView) ?: missingView(R.id.scrollTouchView)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_title) ?: missingView(R.id.list_title)
        val toolbar =
            ViewBindings.findChildViewById<AppToolbarView>(view, R.id.toolbar) ?: missingView(R.id.toolbar)
        val scanDescriptionText =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.scanDescriptionText) ?: missingView(R.id.scanDescriptionText)
        val topTitleTV =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.topTitleTV) ?: missingView(R.id.topTitleTV)
        // Arguments are positional and must follow ActivityBinding's constructor order. Otherwise
        // fields such as binding.toolbar or binding.loadingIndicator would refer to the wrong
        // views.
        binding = ActivityBinding(
            view as ConstraintLayout, bannerContainer, availableRV, emptyText, helpBtn,
            loadingIndicator, manualDeviceContainerView, myDevicesRV, myDevicesTv, noDevicesContainer,
            noDevicesTouchView, scroll, scrollTouchView, toolbar, scanDescriptionText, topTitleTV
        )

        setContentView(binding.root)
        ReviewHelper.init(this)

        // back button
        onBackPressedDispatcher.addCallback(this, navigateUpCallback)

        // set variables
        isPaused = false
        // Clears a restart request left behind by an earlier instance, since the flag is static
        // and would otherwise trigger a rescan here.
        restartScan = false

        // add toolbar
        setSupportActionBar(binding.toolbar)
        // The title is blank while the up arrow is enabled. Taps on the arrow arrive in
        // onSupportNavigateUp.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // get the last used remote name & category
        var lastSelectedItemInfo: ItemInfo? = null
        // An ItemInfo is built only when both preferences are present and the stored category name
        // resolves through fromName. Otherwise the description keeps the layout's own text.
        val lastSelectedRemoteName = App.prefs().getString("last_used_remote_name", null)
        if (lastSelectedRemoteName != null) {
            val lastSelectedCategoryStr =
                App.prefs().getString("last_used_remote_category", null)
            if (lastSelectedCategoryStr != null) {
                val category = RemoteCategory.fromName(lastSelectedCategoryStr)
                if (category != null) {
                    val itemInfo = ItemInfo()
                    itemInfo.name = lastSelectedRemoteName
                    itemInfo.category = category
                    lastSelectedItemInfo = itemInfo
                }
            }
        }
        // set the appropriate description based on the last selected item
        lastSelectedItemInfo?.let { itemInfo ->
            when (itemInfo.category?.ordinal) {
                // Chooses text by enum ordinal: a category with ordinal 1 gets
                // search_scan_description_1, and a null category or an ordinal above 2 leaves the
                // text unchanged. Reordering RemoteCategory's constants changes which text
                // appears.
                0 -> binding.scanDescriptionText.setText(R.string.search_scan_description_0)
                1 -> binding.scanDescriptionText.setText(R.string.search_scan_description_1)
                2 -> binding.scanDescriptionText.setText(R.string.search_scan_description_2)
                else -> {}
            }
        }

        // init adapters for rv
        availableDevicesListAdapter = AvailableDevicesAdapter(this)
        binding.availableRV.adapter = availableDevicesListAdapter
        binding.availableRV.layoutManager = LinearLayoutManager(this)

        myDevicesListAdapter = MyDevicesAdapter(this)
        binding.myDevicesRV.adapter = myDevicesListAdapter
        binding.myDevicesRV.layoutManager = LinearLayoutManager(this)

        val afterGroupSpacing = resources.getDimensionPixelSize(R.dimen.search_after_group_spacing)
        val smallMargin = resources.getDimensionPixelSize(R.dimen.search_small_margin)
        val midMargin = resources.getDimensionPixelSize(R.dimen.search_mid_margin)
        // Both lists use the same three spacing values so their rows line up.
        binding.myDevicesRV.addItemDecoration(
            SpacingDecoration(smallMargin, midMargin, afterGroupSpacing)
        )
        binding.availableRV.addItemDecoration(
            SpacingDecoration(smallMargin, midMargin, afterGroupSpacing)
        )

        // update my devices visibility
        updateMyDevicesVisibility()
        // The indicator is hidden by alpha rather than visibility, so it keeps its place in the
        // layout. startDiscovery fades it in and showDeviceDialog fades it out.
        binding.loadingIndicator.alpha = 0f

        val formattedTopTitle = StringResources.string(this, R.string.search_top_title)
        TextFormatUtils.apply(binding.topTitleTV, null, formattedTopTitle, null, 0, 0, 2, 61)

        RemoteConfig.init(this)

        binding.manualDeviceContainerView.visibility = View.VISIBLE
        binding.manualDeviceContainerView.setOnClickListener(
            manualClickListener
        )
        // Holding the scroll area runs the Wi‑Fi check again, which starts a new search when Wi‑Fi
        // is present.
        binding.scrollTouchView.setOnTouchListener(HoldTouchListener({
            checkWifiConnection()
        }, 0f, 6))
        binding.noDevicesTouchView.setOnTouchListener(touchListener)

        binding.scroll.smoothScrollTo(0, 0)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        binding.noDevicesContainer.visibility = View.VISIBLE
        binding.helpBtn.visibility = View.GONE

        // The banner key is read from the preference named ADS_banner_search. The !! throws a
        // NullPointerException when that preference returns null.
        if (AdsManager.instance().shouldShowAds() && bannerAd == null) {
            val bannerKey = App.prefs().getPrefString("ADS_" + "banner_search")!!
            // Posting defers the banner load until the main thread finishes its current work,
            // after the content view has been set.
            binding.root.post(DeferredAction(this, bannerKey))
        }
    }

    override fun getMode(): AdSlotType = AdSlotType.SEARCH

    /**
     * Runnable that loads the banner into the activity's container. It stores the holder only when
     * BannerHolder.load returns a non-null value.
     */
    private class DeferredAction(
        private val activity: SearchActivityNew,
        private val bannerKey: String,
    ) : Runnable {
        override fun run() {
            BannerHolder.load(activity, activity.binding.bannerContainer, bannerKey)?.let {
                activity.bannerAd = it
            }
        }
    }

    /**
     * The listener is cleared only when it is still this instance, so a newer screen that already
     * registered itself stays attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.discoveryManager.stopSearch(true)
        // The discovery manager outlives this screen, so it lets go of it here.
        if (App.discoveryManager.listener === this) App.discoveryManager.listener = null
    }

    /**
     * isPaused is set first, so a later onDiscoveryEnded returns before it launches a restart. The
     * activity then leaves the monitor's listener list, unregisters from the monitor, cancels any
     * pending restart job and stops the search.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        val networkMonitor = App.networkMonitor
        val listeners = networkMonitor.listeners
        if (listeners != null && listeners.contains(this)) {
            networkMonitor.listeners!!.remove(this)
        }
        App.networkMonitor.unregister(this)
        discoveryJob?.cancel()
        App.discoveryManager.stopSearch(true)
    }

    /**
     * Reverses onPause by rejoining the monitor's listeners and registering for network updates,
     * which are what lead to checkWifiConnection.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        App.networkMonitor.addListener(this)
        App.networkMonitor.register(this)
    }

    /**
     * Finishes through the same callback as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        navigateUpCallback.handleOnBackPressed()
        return false
    }

    /**
     * The indicator is hidden even while paused. A restart happens only when restartScan was set:
     * startDiscovery during a running search sets the flag and stops the search, then this
     * callback clears the flag and calls checkWifiConnection, which calls startDiscovery again
     * while no search is running.
     */
    override fun onDiscoveryEnded() {
        println("Service discovery ended!")
        binding.loadingIndicator.alpha = 0F
        if (isPaused) return
        discoveryJob = lifecycleScope.launch(Dispatchers.Main) {
            if (restartScan) {
                restartScan = false
                checkWifiConnection()
            }
        }
    }

    /**
     * Counts as connected only when the active network has Wi‑Fi transport. When there is no
     * active network, the capabilities are null and the result is false. Without Wi‑Fi it shows at
     * most one no‑Wi‑Fi dialog; with Wi‑Fi it removes that dialog and starts discovery.
     */
    fun checkWifiConnection() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        val connected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        val dialog = findNoWifiDialog()
        if (!connected) {
            if (dialog != null) return
            if (findNoWifiDialog() == null) {
                val noWifiDialog = DialogBuilder.build(
                    this,
                    R.string.search_no_wifi_title,
                    R.drawable.icon_no_wifi,
                    R.string.search_no_wifi_message,
                    {}
                )
                // The dialog cannot be closed by tapping, and its action is empty, so it stays up
                // until a later call finds Wi‑Fi and dismisses it.
                noWifiDialog.dismissOnTap = false
                // findNoWifiDialog looks the dialog up by this tag, so both places must use the
                // same value.
                noWifiDialog.tag = 9192
                noWifiDialog.show(binding.root)
            }
        } else {
            dialog?.dismiss()
            startDiscovery(true)
        }
    }

    /**
     * Searches the root's view tree for the tagged view. It returns null when no view has the tag
     * or when the tagged view is not an AlertDialogView.
     */
    fun findNoWifiDialog(): AlertDialogView? {
        return binding.root.findViewWithTag<View>(9192) as? AlertDialogView
    }

    // ---------------------------------------------------------------------------------------------
    // callbacks
    // ---------------------------------------------------------------------------------------------
    fun openConnection(
        device: ContactableDevice,
        isFromDiscovery: Boolean,
        referer: ConnectionSettings
    ) {
        // The device travels through Connection.device, not through the intent. Only the referer
        // and the discovery flag are sent as extras.
        Connection.device = device
        val intent = Intent(this, ConnectionActivity::class.java)
        intent.putExtra("connection_referer", referer)
        intent.putExtra("is_device_discovered", isFromDiscovery)
        startActivity(intent)
    }

    /**
     * Stops listening to the discovery and shows the dialog of the given device.
     *
     * @param contactableDevice the selected device
     */
    fun showDeviceDialog(contactableDevice: ContactableDevice) {
        // Detaching the listener and cancelling discoveryJob keep discovery results and pending
        // restarts from reaching the screen while the dialog is open. startDiscovery reattaches
        // the listener after the dialog closes.
        App.discoveryManager.listener = null
        ViewAnimations.fadeOut(binding.loadingIndicator, 0L, null, 4, 3)
        discoveryJob?.cancel()

        val root = binding.root
        val listener = dialogDismissListener
        val dialog = DeviceDialogs.dialog(
            root.context,
            contactableDevice,
            false,
            2,
            listener
        )
        // On dismissal the same listener runs checkWifiConnection, which rescans when Wi‑Fi is
        // present.
        dialog.dialogDidDismissed = { listener() }
        dialog.show(root, true)
    }

    /** Opens the device-details sheet of [device]; closing it starts the search again. */
    fun showDeviceDetails(device: ContactableDevice) = BottomDeviceDetailsDialogView(this).also {
        it.device = device
        it.callback = object : ScopeCallback(lifecycleScope) {
            override fun onSavedDeviceSelected(view: BottomDeviceDetailsDialogView, device: SavedContactableDevice) =
                view.dismiss(true) { openConnection(device, false, ConnectionSettings.SAVED_DEVICE) }
            override fun onDeviceSelected(view: BottomDeviceDetailsDialogView, device: ContactableDevice) =
                view.dismiss(true) { openConnection(device, true, ConnectionSettings.DISCOVERED_DEVICE) }
            override fun onLinkSelected(link: String) = startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)))
        }
        it.dialogDidDismissed = { checkWifiConnection() }
    }.show(binding.root, false)

    /**
     * The service is always attached to the saved device. The saved list is reloaded on the main
     * dispatcher only when change is true.
     */
    override fun onSavedDeviceFound(
        obj: DiscoveredService,
        savedDevice: SavedContactableDevice,
        change: Boolean
    ) {
        savedDevice.addService(obj)
        if (change) lifecycleScope.launch(Dispatchers.Main) {
            updateMyDevicesVisibility()
        }
    }

    override fun onSearchProgress(progress: Int) {
    }

    override fun onSearchStarted() {
    }

    override fun onSearchCancelled() {
    }

    /**
     * Each service is wrapped in a fresh ContactableDevice, so updateDevice matches it to an
     * existing row by ip rather than by object.
     */
    override fun onServiceFound(obj: DiscoveredService) {
        lifecycleScope.launch(Dispatchers.Main) {
            updateDevice(ContactableDevice(), obj)
        }
    }

    /**
     * Clears the available list when the network is not Wi‑Fi or the Wi‑Fi name differs from the
     * stored one. For example, a stored empty name and a reported name of HomeNet clears the list.
     * The name is then stored, and the Wi‑Fi check always runs.
     */
    override fun onNetworkChanged(networkType: ConnectionState) {
        val wifiName = currentWifiName()
        if (networkType != ConnectionState.WIFI || wifiName != currentWifiName) {
            val adapter = availableDevicesListAdapter
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
        currentWifiName = wifiName ?: ""
        checkWifiConnection()
    }

    override fun showError() {
        Toast.makeText(
            this,
            getString(R.string.search_error),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Update the item in the list.
     *
     * @param contactableDevice the current item in the list
     * @param found             the new item that was found
     */
    private fun updateDevice(
        contactableDevice: ContactableDevice,
        found: DiscoveredService
    ) {
        // The name is captured before any change, because only a changed name updates the list at
        // the end of the method.
        val oldName = contactableDevice.name
        if (!contactableDevice.addService(found)) return
        val listMacAddress = (found as UpnpService).macs
        if (listMacAddress != null) {
            contactableDevice.addMacs(listMacAddress, false)
        }
        val upnpService = found as? UpnpService
        if (upnpService != null) {
            val base64EncodedName = upnpService.headers["x-friendly-name"]
            var tvTitle: String
            if (base64EncodedName != null) {
                // The header holds Base64 (NO_WRAP) of a UTF-8 name, and the decoded text replaces
                // the device name. A header that is not valid Base64 gives the service's title.
                tvTitle = try {
                    String(Base64.decode(base64EncodedName, Base64.NO_WRAP), Charsets.UTF_8)
                } catch (e: IllegalArgumentException) {
                    upnpService.title
                }
                contactableDevice.name = tvTitle
            } else {
                tvTitle = upnpService.title
            }

            // Lowercasing with Locale.US keeps the marker test independent of the device language.
            // The model codes are then tested case-sensitively against the original title.
            val lowerCaseName = tvTitle.lowercase(Locale.US)
            // A title containing the marker and ES130 becomes the 1TB box name, and one containing
            // ES240 or ES140 becomes the 2TB name. A title with the marker but no known code is
            // kept as it is, and it is still written to the name.
            if (lowerCaseName.contains("(sky")) {
                // model codes get a readable box name
                if (tvTitle.contains("EM150")) {
                    tvTitle = "Sky Q Mini"
                } else if (tvTitle.contains("ES130")) {
                    tvTitle = "Sky Q 1TB Box"
                } else if (tvTitle.contains("ES240") || tvTitle.contains("ES140")) {
                    tvTitle = "Sky Q 2TB Box"
                } else if (tvTitle.contains("ER115") || tvTitle.contains("ER110")) {
                    tvTitle = "Sky Q Hub"
                }
                contactableDevice.name = tvTitle
            } else if (lowerCaseName.contains("/") && lowerCaseName.contains(" sky dlna")) {
                val startIndex = lowerCaseName.indexOf("sky")
                if (startIndex != -1) {
                    contactableDevice.name = lowerCaseName.substring(startIndex)
                }
            }
        }

        // so the list will change accordingly
        if (contactableDevice.name != oldName) {
            val listAdapter = availableDevicesListAdapter
            val items = listAdapter.items

            // will be -1 if the device is not in the list
            var i = -1
            for ((index, listed) in items.withIndex()) {
                if (listed.ip == contactableDevice.ip) {
                    i = index
                    break
                }
            }
            // The device is matched to its list row by ip: the first row with that ip is replaced
            // in place, so only that row is redrawn, and a device not yet listed is added last.
            if (i == -1) {
                items.add(contactableDevice)
                listAdapter.notifyItemInserted(items.size - 1)
            } else {
                items[i] = contactableDevice
                listAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * The listener and discoveryRequested are set before the busy check, so the restart started
     * from onDiscoveryEnded still reports to this screen. A running search is stopped instead of
     * started, and its end triggers the new one.
     */
    fun startDiscovery(cancelableTrial: Boolean) {
        App.discoveryManager.listener = this
        App.discoveryManager.discoveryRequested = true
        if (App.discoveryManager.isSearching) {
            restartScan = true
            App.discoveryManager.stopSearch(true)
            return
        }
        println("Service discovery starting!")
        ViewAnimations.fadeIn(15, 0L, binding.loadingIndicator, null)
        App.discoveryManager.startSearch(this, 1, true, cancelableTrial)
    }

    /**
     * Reloads the saved repository and shows the saved list and its header only when the
     * repository holds at least one device. The empty text is chosen by the adapter's item count:
     * 0 gives search_empty_none, and any other count gives search_empty_saved.
     */
    fun updateMyDevicesVisibility() {
        val listAdapter = myDevicesListAdapter
        listAdapter.repository.reload()
        listAdapter.notifyDataSetChanged()
        val savedDevices = listAdapter.repository.devices
        val hasSavedDevices = savedDevices != null && !savedDevices.isEmpty()
        binding.myDevicesRV.visibility = if (hasSavedDevices) View.VISIBLE else View.GONE
        binding.myDevicesTv.visibility = if (hasSavedDevices) View.VISIBLE else View.GONE
        val hasDevices = myDevicesListAdapter.itemCount != 0
        val emptyTextRes = if (hasDevices) R.string.search_empty_saved else R.string.search_empty_none
        binding.emptyText.setText(emptyTextRes)
    }
}
