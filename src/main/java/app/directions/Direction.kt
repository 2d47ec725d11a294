/*
 * Maps each direction and volume step to the key name the adapter sends. send forwards that key
 * through the last connected adapter, and pressHalf keeps a rocker half's pressed look tied to the
 * finger.
 */
package app.directions

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.bravovik.SkyDERemote.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A direction or volume step sent to the box; [key] is the key name the remote adapter sends. */
enum class Direction(val key: String) {
    LEFT("navigation_left"), UP("navigation_up"), RIGHT("navigation_right"), DOWN("navigation_down"),
    VOLUP("tv_vol_up"), VOLDOWN("tv_vol_down");

    /** Sends this direction's key through the connected remote, if any. */
    fun send(context: Context) {
        // With no adapter connected, the press is dropped without any notice.
        val adapter = App.lastAdapter ?: return
        // Each call starts a new coroutine on the main dispatcher, so send returns at once. The
        // empty lambda ignores the adapter's completion callback.
        CoroutineScope(Dispatchers.Main).launch { adapter.sendKey(context, key) {} }
    }

    companion object {
        /** A rocker half: pressed on the finger's down (then [onPress] runs), released on up or cancel. */
        fun pressHalf(ev: MotionEvent, half: View, onPress: () -> Unit) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> { half.isPressed = true; onPress() }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> half.isPressed = false
            }
        }
    }
}
