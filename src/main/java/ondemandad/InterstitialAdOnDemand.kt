/*
 * Schedules interstitial pops on a Handler. start draws the wait, posts popRunnable once and marks
 * the state POPPING. When it fires, callback clears the scheduled flag before announcing and
 * popping, so the next start can schedule again; stop cancels the pending pop.
 */
package ondemandad

import actions.PendingAction
import android.os.Handler
import androidx.activity.ComponentActivity
import app.ads.AdController
import app.ads.AdState
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * An interstitial whose first pop comes at a random moment between [firstAdMinSecs] and
 * [firstAdMaxSecs] after the screen is resumed (later ones after [delayMillis]). When the time is
 * reached [popRunnable] runs [callback]: the screen hears of it through [onTimeToPop], then the ad pops.
 */
class InterstitialAdOnDemand(
    client: ComponentActivity,
    max: Int,
    isLegal: () -> Boolean,
    delayMillis: Long
) : AdController(client, max, isLegal, delayMillis), PendingAction {
    var firstAdMinSecs = 0
    var firstAdMaxSecs = 0
    var onTimeToPop: () -> Unit = {}
    var handler: Handler? = null
    var isPopScheduled = AtomicBoolean(false)
    var popRunnable: Runnable? = null

    override val callback: () -> Unit = {
        isPopScheduled.set(false)
        onTimeToPop()
        pop()
    }

    override fun start() {
        // start does nothing until both handler and popRunnable are set.
        val h = handler ?: return
        val r = popRunnable ?: return
        // Only one pop is pending at a time; callback and stop clear the flag.
        if (!isPopScheduled.compareAndSet(false, true)) return
        mState.postValue(AdState.POPPING)
        // Example: a first pop with min 20 and max 40 waits 20 to 40 s, both ends included. When
        // max is not above min it waits exactly min seconds, and 0 means at once.
        val wait = if (count > 0) delayMillis
        else 1000L * if (firstAdMaxSecs > firstAdMinSecs) Random.nextInt(firstAdMinSecs, firstAdMaxSecs + 1) else firstAdMinSecs
        h.postDelayed(r, wait)
    }

    override fun stop() {
        popRunnable?.let { handler?.removeCallbacks(it) }
        isPopScheduled.set(false)
    }

    /** Pops the ad now, for the [placement] (ButtonStyle.key()) that asks for it. */
    fun show(placement: String) = pop()
}
