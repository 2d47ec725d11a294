/*
 * The press pulse of a grid cell, handed wholly to BalloonUtils.animateButton.
 */
package effects

import android.view.View
import app.helpers.BalloonUtils

object ViewEffects {
    /** The press pulse of a grid cell. */
    @JvmStatic
    fun play(view: View) = BalloonUtils.animateButton(view)
}
