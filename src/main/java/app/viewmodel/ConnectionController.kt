/*
 * Connects to a ContactableDevice by trying one connection setup after another, then forwards
 * button presses to it as numeric key codes. connect picks the stage at index attempts, builds a
 * TaggedHolder, registers itself as its observer and starts the probe. onError counts the failure
 * and, if a Context is available and nothing is cancelled, runs connect again on the listener's
 * scope using Dispatchers.IO. The loop ends when onConnectorAttached or a final failure clears
 * device, or when cancel sets cancelled. device must be set before the first connect, and attempts
 * must start at the index of the first stage to try.
 */
package app.viewmodel

import android.content.Context
import connectors.SkyConnector
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import connectors.TaggedHolder

/**
 * Sits between a TaggedHolder and the outer listener: it passes most callbacks on, but turns
 * connection errors into a retry with the next SkyConnector until the stages run out.
 */
class ConnectionController(private val listener: ConnectorObserver?) : ConnectorObserver {

    /**
     * The device to probe. connect treats null as a reason to stop, so clearing it ends any
     * further retries.
     */
    var device: ContactableDevice? = null
    /**
     * The index into this array is the attempt count, so the order of SkyConnector values is the order in
     * which connection setups are tried.
     */
    internal var stages: Array<SkyConnector> = SkyConnector.values()
    /**
     * Counts failures reported to onError and doubles as the index into stages. Nothing in this
     * class resets it.
     */
    internal var attempts = 0
    /**
     * Once true, onError no longer retries, and connect reports an error instead of building a
     * connector.
     */
    internal var cancelled = false
    /**
     * The holder that connect created most recently. sendKeyCode, start and cancel act on it, and
     * they do nothing while it is null.
     */
    internal var connector: TaggedHolder? = null

    /**
     * The mode name is copied to the device before device is cleared, so later connect calls
     * report an error rather than probing again.
     */
    override fun onConnectorAttached(connector: TaggedHolder) {
        device?.lastConnectorName = connector.mode.name
        device = null
        listener?.onConnectorAttached(connector)
    }

    override fun showProgress(message: String, progress: Float?) {
        listener?.showProgress(message, progress)
    }

    /**
     * attempts grows before cancelled is checked. Example with two stages: the first failure makes
     * attempts 1, so connect uses stages[1]. The second failure makes it 2, getOrNull returns
     * null, and connect reports its fixed error. If getScope returns null, nothing is launched and
     * no error is passed on.
     */
    override fun onError(exception: Exception) {
        val context = listener?.getContext()
        attempts++
        if (!cancelled) {
            if(context == null) {
                device = null
                listener?.onError(exception)
            }
            // attach to a coroutine context
            else listener?.getScope()?.launch(Dispatchers.IO) {
                // and start the next stage
                connect(context)
            }
        } else
            device = null
    }

    override fun getScope() = listener?.getScope()
    override fun getContext() = listener?.getContext()
    override fun popOpenKeyboard() {
        listener?.popOpenKeyboard()
    }

    // maps a button tag to the key code sent to the box; unknown tags complete with null
    suspend fun sendKey(context: Context, tag: String, completion: (response: String?) -> Unit)
    {
        // Several tags share a code: general_back and general_exit both send 2, and channel_sky is
        // the only one sending 241. An unknown tag calls completion with null and never touches
        // the connector.
        when (tag) {
            "tv_mute" -> sendKeyCode(context, 57349, completion)
            "tv_vol_down" -> sendKeyCode(context, 57348, completion)
            "tv_vol_up" -> sendKeyCode(context, 57347, completion)
            "tv_power" -> sendKeyCode(context, 61184, completion)
            "color_red" -> sendKeyCode(context, 32, completion)
            "color_green" -> sendKeyCode(context, 33, completion)
            "color_yellow" -> sendKeyCode(context, 34, completion)
            "color_blue" -> sendKeyCode(context, 35, completion)

            "navigation_select" -> sendKeyCode(context, 1, completion)
            "navigation_down" -> sendKeyCode(context, 17, completion)
            "navigation_up" -> sendKeyCode(context, 16, completion)
            "navigation_left" -> sendKeyCode(context, 18, completion)
            "navigation_right" -> sendKeyCode(context, 19, completion)

            "media_stop" -> sendKeyCode(context, 66, completion)
            "media_play" -> sendKeyCode(context, 64, completion)
            "media_pause" -> sendKeyCode(context, 65, completion)
            "media_rec" -> sendKeyCode(context, 67, completion)
            "media_rew" -> sendKeyCode(context, 71, completion)
            "media_ff" -> sendKeyCode(context, 69, completion)

            "general_back" -> sendKeyCode(context, 2, completion)
            "general_settings" -> sendKeyCode(context, 10, completion)
            "general_mosaic" -> sendKeyCode(context, 57356, completion)
            "general_fav" -> sendKeyCode(context, 15, completion)
            "general_text" -> sendKeyCode(context, 15, completion)
            "general_i" -> sendKeyCode(context, 14, completion)
            "general_power" -> sendKeyCode(context, 0, completion)
            "general_side_bar" -> sendKeyCode(context, 8, completion)
            "general_plan" -> sendKeyCode(context, 66, completion)
            "general_services" -> sendKeyCode(context, 10, completion)
            "general_cancel" -> sendKeyCode(context, 57357, completion)
            "general_low" -> sendKeyCode(context, 57362, completion)
            "general_help" -> sendKeyCode(context, 9, completion)
            "general_stand_by" -> sendKeyCode(context, 57344, completion)
            "general_home" -> sendKeyCode(context, 11, completion)
            "general_info" -> sendKeyCode(context, 14, completion)
            "general_exit" -> sendKeyCode(context, 2, completion)
            "general_search" -> search(context, completion)

            "channel_1" -> sendKeyCode(context, 49, completion)
            "channel_2" -> sendKeyCode(context, 50, completion)
            "channel_3" -> sendKeyCode(context, 51, completion)
            "channel_4" -> sendKeyCode(context, 52, completion)
            "channel_5" -> sendKeyCode(context, 53, completion)
            "channel_6" -> sendKeyCode(context, 54, completion)
            "channel_7" -> sendKeyCode(context, 55, completion)
            "channel_8" -> sendKeyCode(context, 56, completion)
            "channel_9" -> sendKeyCode(context, 57, completion)
            "channel_0" -> sendKeyCode(context, 48, completion)
            "channel_chan_up" -> sendKeyCode(context, 6, completion)
            "channel_chan_down" -> sendKeyCode(context, 7, completion)
            "channel_guide" -> sendKeyCode(context, 11, completion)
            "channel_tv_guide" -> sendKeyCode(context, 11, completion)
            "channel_sky" -> sendKeyCode(context, 241, completion)
            "channel_active" -> sendKeyCode(context, 8, completion)
            "channel_on_demand" -> sendKeyCode(context, 240, completion)
            "channel_organiser" -> sendKeyCode(context, 10, completion)
            "channel_showcase" -> sendKeyCode(context, 240, completion)
            "channel_box_office" -> sendKeyCode(context, 240, completion)
            "channel_interactive" -> sendKeyCode(context, 8, completion)
            "channel_rch" -> sendKeyCode(context, 57361, completion)


            "app_apps" -> sendKeyCode(context, 8, completion)

            else -> completion.invoke(null)
        }
    }

    /**
     * This sends code 10 first and asks the listener to open the keyboard only after the
     * suspending send returns.
     */
    private suspend fun search(context: Context, completion: (response: String?) -> Unit) {
        sendKeyCode(context, 10, completion)
        listener?.popOpenKeyboard()
    }

    /**
     * When connector is null the command is skipped and completion is never invoked.
     */
    private suspend fun sendKeyCode(context: Context, keyCode: Int, completion: (response: String?) -> Unit) {
        connector?.sendCommand(keyCode, completion)
    }

    /**
     * This closes the current holder's connection but leaves it in connector, and returns that
     * same holder or null.
     */
    suspend fun start(): TaggedHolder? {
        val current = connector
        current?.closeConnection()
        return current
    }

    /**
     * cancelled is set only after disconnect returns. From then on onError only clears device.
     */
    suspend fun cancel(){
        connector?.disconnect()
        cancelled = true
    }

    /**
     * Probing starts only when a device is set, a stage exists at index attempts, and cancel has
     * not run. Otherwise the listener gets the fixed error.
     */
    suspend fun connect(context: Context) {
        val stage = stages.getOrNull(attempts)
        val d = device
        if(!(d == null || stage == null || cancelled)) {
            // The label shows the attempt number counted from one, so attempts 0 displays 1.
            showProgress(context.getString(R.string.connecting) + " " + (attempts + 1), 0.15f)

            // set the connector according to the stage index
            val newConnector = when (stage.ordinal) {
                // Ordinal 0 and ordinal 1 each build a holder with their own arguments. Any other
                // ordinal throws, so stages may hold only the first two SkyConnector values.
                0 -> TaggedHolder(8, false)
                1 -> TaggedHolder(7)
                else -> throw NoWhenBranchMatchedException()
            }
            // set me as the connector's observer and start the connection process
            newConnector.setListener(this)
            // The holder is stored before probing starts, so sendKey and cancel reach it while the
            // probe runs.
            connector = newConnector
            newConnector.probeDevice(context, d)
        }else{
            // device is cleared so that later connect calls also end here instead of probing.
            device = null
            listener?.onError(Exception("Error: no response (77)"))
        }
    }

}
