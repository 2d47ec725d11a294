/*
 * Sends a remote's keys through the phone's infrared emitter. treatAsNormalKey looks up a
 * SendKeyAction's key name in commands and joins the code with SYSTEM into one data word. pattern
 * turns that word into the alternating on/off microsecond array that ConsumerIrManager.transmit
 * takes. The toggle field carries over from one frame to the next.
 */
package irsender

import android.content.Context
import android.hardware.ConsumerIrManager
import app.link.KeyAction
import app.link.LinkHandler
import app.link.SendKeyAction

/**
 * Key hooks of the IR remotes: a key goes out through the phone's IR blaster in the box's RC6
 * mode 6 (36 kHz, 20 data bits), and is then done; other actions run as links.
 */
object IrKeySenderHelper {
    private const val FREQUENCY = 36000
    /**
     * One time unit in microseconds; pattern counts in units and multiplies by this at the end.
     */
    private const val UNIT = 444
    private const val SYSTEM = 0x0C

    /**
     * Several names share one code; channel_0 to channel_9 are added as codes 0 to 9.
     */
    private val commands: Map<String, Int> = mapOf(
        "general_power" to 0x0C, "tv_power" to 0x0C, "tv_mute" to 0x0D, "tv_vol_up" to 0x10, "tv_vol_down" to 0x11,
        "channel_chan_up" to 0x20, "channel_chan_down" to 0x21, "media_play" to 0x3E, "media_pause" to 0x3E,
        "media_ff" to 0x28, "media_rew" to 0x3D, "media_stop" to 0x3F, "media_rec" to 0x40,
        "navigation_up" to 0x58, "navigation_down" to 0x59, "navigation_left" to 0x5A, "navigation_right" to 0x5B,
        "navigation_select" to 0x5C, "color_red" to 0x6D, "color_green" to 0x6E, "color_yellow" to 0x6F,
        "color_blue" to 0x70, "general_back" to 0x83, "general_i" to 0xCB, "general_info" to 0xCB,
        "general_home" to 0xCC, "channel_guide" to 0xCC, "channel_tv_guide" to 0xCC, "general_search" to 0x7E,
    ) + (0..9).associate { "channel_$it" to it }

    /**
     * Flips after every frame built, so consecutive presses differ in the trailer bit.
     */
    private var toggle = false

    /**
     * Non-key actions return true and are passed on. Every SendKeyAction returns false whether or
     * not it was transmitted, so with no context, no code or no emitter the key sends nothing.
     */
    suspend fun treatAsNormalKey(handler: LinkHandler, key: KeyAction): Boolean {
        if (key !is SendKeyAction) return true
        val context = handler.appFragment?.context ?: return false
        val command = commands[key.key] ?: return false
        val ir = context.getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager ?: return false
        if (!ir.hasIrEmitter()) return false
        // Example: tv_vol_up gives (0x0C shl 8) or 0x10 = 0x0C10, which goes out as the 20 data
        // bits.
        ir.transmit(FREQUENCY, pattern((SYSTEM shl 8) or command))
        return false
    }

    fun convertKeyTypeIfRequired(handler: LinkHandler, key: KeyAction): KeyAction = key

    fun keyDidSent() {}

    /** The on/off durations (µs, starting with on) of one RC6-6-20 frame carrying [data]. */
    fun pattern(data: Int): IntArray {
        val levels = ArrayList<Pair<Boolean, Int>>()
        fun add(on: Boolean, units: Int) {
            val last = levels.lastOrNull()
            // Merging equal neighbours keeps the levels strictly alternating, starting with on.
            // Example: a mode bit 0 that follows a mode bit 1 turns off 1 plus off 1 into off 2.
            if (last != null && last.first == on) levels[levels.size - 1] = on to last.second + units else levels.add(on to units)
        }
        fun bit(one: Boolean, units: Int = 1) { add(one, units); add(!one, units) }
        add(true, 6); add(false, 2)
        bit(true)
        listOf(true, true, false).forEach { bit(it) }
        bit(toggle, 2)
        toggle = !toggle
        for (i in 19 downTo 0) bit((data shr i) and 1 == 1)
        add(false, 6)
        return levels.map { it.second * UNIT }.toIntArray()
    }
}
