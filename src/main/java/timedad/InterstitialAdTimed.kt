/*
 * Schedules at most one pop per start call on the base controller's main handler.
 */
package timedad

import androidx.activity.ComponentActivity
import app.ads.AdController
import app.ads.AdState

/** An interstitial that pops every [delayMillis] while the screen is resumed, at most [maxPower] times. */
class InterstitialAdTimed(
    client: ComponentActivity,
    max: Int,
    isLegal: () -> Boolean,
    delayMillis: Long
) : AdController(client, max, isLegal, delayMillis) {
    var maxPower = 0
    private val popTask = Runnable { pop() }

    override fun start() {
        // Cancels any pending pop first, so repeated starts leave only one scheduled pop.
        stop()
        // Once count reaches maxPower, nothing is scheduled. maxPower starts at 0, so nothing pops
        // until it is raised.
        if (count >= maxPower) return
        // The state becomes POPPING as soon as the pop is scheduled, before the delay has passed.
        mState.postValue(AdState.POPPING)
        mainHandler.postDelayed(popTask, delayMillis)
    }

    override fun stop() = mainHandler.removeCallbacks(popTask)
}
