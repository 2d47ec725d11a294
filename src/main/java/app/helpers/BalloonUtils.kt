package app.helpers

import android.view.View

object BalloonUtils {
    /** Pulses the button: it swells and settles back. */
    @JvmStatic
    fun animateButton(button: View) {
        button.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).withEndAction {
            button.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }.start()
    }
}
