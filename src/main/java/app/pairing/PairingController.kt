/*
 * Holds the pairing screen's volume rocker views and turns a touch on either half into a volume
 * command sent through the context.
 */
package app.pairing

import android.content.Context
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.directions.Direction

/** The pairing screen's volume rocker, used to check the TV answers while pairing. */
class PairingController(val context: Context) {
    class Binding(val volDownIV: AppCompatImageView, val volUpIv: AppCompatImageView)

    /**
     * Starts null and is set by the caller once the rocker views exist.
     */
    var binding: Binding? = null

    /** The touched half shows pressed while held and sends [direction] on the press. */
    fun onVolumeTouch(ev: MotionEvent, half: AppCompatImageView, direction: Direction) =
        Direction.pressHalf(ev, half) { direction.send(context) }
}
