/*
 * Holds a settings panel's rocker views and height, and turns a touch on a rocker half into a
 * volume command sent through the context.
 */
package app.settings

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.directions.Direction

/** A settings panel with a volume rocker; [containerHeight] is its content's laid-out height. */
class SettingsController(val context: Context) {
    class Binding(val volDownIV: View, val volUpIv: View)

    var binding: Binding? = null
    /**
     * Stays 0 until the caller stores a measured height.
     */
    var containerHeight = 0

    /** The touched half shows pressed while held and sends [direction] on the press. */
    fun onVolumeTouch(ev: MotionEvent, half: AppCompatImageView, direction: Direction) =
        Direction.pressHalf(ev, half) { direction.send(context) }
}
