/*
 * Keeps the play state in step with the player bar: updateControls reads the bar's running flag
 * and mirrors it on the action button.
 */
package app.brarolor

import android.view.View
import android.view.ViewGroup
import player.PlayerFragment
import playerview.TrackPlayerView

/** The music screen's controller: its list presenter, its host (the player fragment) and the player bar. */
class MusicController(var host: Any?) {
    var tracksPresenter: Any? = null
    /**
     * Copied from the bar in updateControls, and not set anywhere else in this class.
     */
    var playing = false

    /** The player bar in the host's container (tag 99123), if shown. */
    fun findPlayerView(): TrackPlayerView? =
        (host as? PlayerFragment)?.binding?.playerContainer?.findViewWithTag<View>(99123) as? TrackPlayerView

    /** Shows play or pause on the player bar's button. */
    fun updateControls() {
        // When the host is not a PlayerFragment or the bar is missing, this returns with no
        // change, and playing keeps its old value.
        val view = findPlayerView() ?: return
        playing = view.running
        view.binding.actionButton.isActivated = playing
    }
}
