/*
 * A presenter whose loaders send info groups into an unbounded channel, which collectUpdates
 * drains onto the sheet on the main thread. collectUpdates returns at once unless start has run,
 * and stop ends collection. It also serves as the sheet's state helper, keeping the tooltip in
 * popup.
 */
package app.holder

import android.content.Context
import app.brarolor.DeviceListItem
import app.deviceinfo.DeviceInfo
import app.jalvovio.savedDeviceCoroutine
import app.ui.input.ChoiceListener
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import devicediscovery.loadDeviceLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import links.ProxiedLink
import ui.devices.ItemInfo
import ui.devices.addGroup
import ui.devices.sendService

/**
 * The device-details sheet's presenter: the info groups it loads are sent through [serviceChannel]
 * and [collectUpdates] adds each to the sheet ([owner]) on the main thread. The form
 * (view, device, context, kind) is the sheet's avatar chooser listener for a saved device.
 */
class ScopedHolder(var owner: Any?, val device: SavedContactableDevice? = null, val context: Context? = null, val kind: Int = 0) : ChoiceListener {
    constructor(kind: Int) : this(null, kind = kind)

    val dialogView: Any? get() = owner
    /** The title of the group that goes first. */
    var value: String? = null
    var serviceChannel: Channel<ItemInfo>? = null
    var popup: Any? = null

    fun start() {
        // Unlimited capacity means a send never waits for the collector. Calling start again
        // replaces the channel and leaves any running collector on the old one.
        serviceChannel = Channel(Channel.UNLIMITED)
    }

    fun stop() {
        serviceChannel?.close()
    }

    suspend fun collectUpdates() {
        val channel = serviceChannel ?: return
        // Suspends until stop closes the channel. Groups are added one at a time, in the order
        // they were sent.
        for (info in channel) withContext(Dispatchers.Main) { addGroup(info) }
    }

    /** The device's own group, then the box's information (none when the box gives no answer). */
    suspend fun loadDevice(context: Context, device: ContactableDevice) {
        val title = context.getString(R.string.device_details_info)
        value = title
        sendService(ItemInfo(device.name ?: device.ip, listOf(ProxiedLink(context.getString(R.string.device_details_ip), "ip", device.ip))))
        loadDeviceLinks(device)?.let { sendService(ItemInfo(title, it)) }
    }

    suspend fun loadItems(items: List<Any>?) {
        // A null list and any entry that is not an ItemInfo are skipped.
        items?.forEach { if (it is ItemInfo) sendService(it) }
    }

    /** Info found again on the LAN for the shown device. */
    suspend fun updateDevice(info: DeviceInfo) {
        // The context comes only from an owner that is a View; otherwise nothing is sent.
        val ctx = (owner as? android.view.View)?.context ?: return
        sendService(ItemInfo(ctx.getString(R.string.device_details_found), listOf(
            ProxiedLink(ctx.getString(R.string.device_details_name), "name", info.name ?: info.ip),
            ProxiedLink(ctx.getString(R.string.device_details_ip), "ip", info.ip))))
    }

    /** As the sheet's state helper: the sheet, its info tooltip (kept as [popup]) and the row it shows. */
    val deviceHolder: Any? get() = owner
    /**
     * Backed by popup. Reading gives null when popup holds anything other than a Balloon.
     */
    var balloon: balloon.Balloon?
        get() = popup as? balloon.Balloon
        set(value) { popup = value }
    var lastSelected: Any? = null

    /** As the avatar chooser's listener (kind 14): the picked avatar and the typed nickname are saved with the device. */
    override fun onChoice(nickname: String, item: DeviceListItem) {
        // Without a saved device, the choice is ignored. The save is launched only when owner is
        // the sheet view and has a scope.
        val saved = device ?: return
        saved.nickname = nickname
        saved.avatarName = item.name
        (owner as? app.devicedetails.BottomDeviceDetailsDialogView)?.scope?.launch { savedDeviceCoroutine(saved) }
    }
}
