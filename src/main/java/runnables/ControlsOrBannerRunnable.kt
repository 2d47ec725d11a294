/*
 * One Runnable class serves two posted jobs, and kind decides how target and payload are cast. A
 * kind that does not match its target or payload throws ClassCastException.
 */
package runnables

import banners.BannerHolder
import app.main.BaseRemoteActivity

/** Kind 29 refreshes the player bar's controls; kind 14 loads the remote screen's banner of unit [payload]. */
class ControlsOrBannerRunnable(private val kind: Int, private val target: Any, private val payload: Any) : Runnable {
    override fun run() {
        // Kind 29: the player bar just added shows its controls' state.
        if (kind == 29) return (target as app.brarolor.MusicController).updateControls()
        // Every kind other than 29 reaches this line, not only 14. Here payload must be the ad
        // unit id as a String.
        val activity = target as BaseRemoteActivity
        BannerHolder.load(activity, activity.binding.adContainer, payload as String)
    }
}
