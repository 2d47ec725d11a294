/*
 * Flips the player's running flag and mirrors it in the clicked view's activated state. The target
 * must be a TrackPlayerView.
 */
package clicks

import android.view.View
import playerview.TrackPlayerView

/** Kind 23: the player bar's play button toggles playing. */
class ClickLambda(private val target: Any, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        val player = target as TrackPlayerView
        player.running = !player.running
        view.isActivated = player.running
        return Unit
    }
}
