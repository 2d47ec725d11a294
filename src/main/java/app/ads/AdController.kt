/*
 * Works as a lifecycle observer: it starts the subclass's schedule on resume, stops it on pause,
 * and destroys itself with the screen. pop shows an ad already held, or loads one. Loads report
 * through ConnectCallback, and failures come back to handleLoadFailure. Each show increases count
 * and notifies the group. After destroy, isEnabled is false and load results are ignored.
 */
package app.ads

import admodel.AdResult
import app.brarolor.ConnectCallback
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * One interstitial slot of a screen. It runs while the screen is resumed: when its time comes
 * (start() in the subclass) it pops, loading an ad from the network and showing it, and each show
 * is counted and reported to its group, which caps the slots. [max] is the group total at which
 * this slot stops (-1: never).
 */
abstract class AdController(
    val client: ComponentActivity,
    val max: Int,
    private val isLegal: () -> Boolean,
    val delayMillis: Long
) : DefaultLifecycleObserver {
    val host: ComponentActivity get() = client
    /** Changed with postValue only, so the screen's own posts and the slot's keep their order. */
    val mState = MutableLiveData<AdState>()
    val state: MutableLiveData<AdState> get() = mState
    /**
     * Told of every show through onUpdate.
     */
    var group: AdSessionBase? = null
    var adUnitId: String? = null
    var frequency = AdFrequency.SCREEN_LIFE
    /**
     * Counts this slot's shows, including ads left pending when the screen was not in front.
     */
    var count = 0
    var ad: AdResult? = null
    var pendingAd: AdResult? = null
    var showWhenLoaded = false
    /**
     * Failed loads in the current cycle. It goes back to 0 after the third failure.
     */
    var loadAttempts = 0
    /** Told when a load brings an ad or fails. */
    var listener: Listener? = null
    private var destroyed = false
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())

    interface Listener {
        fun onAdLoaded()
        fun onAdFailed()
    }

    /** Schedules the next pop. */
    abstract fun start()

    /** Drops what start() scheduled. */
    protected abstract fun stop()

    /**
     * The slot is disabled after destroy() or once its state is CANCELED. A state that was never
     * set counts as enabled.
     */
    fun isEnabled(): Boolean = !destroyed && mState.value != AdState.CANCELED

    /**
     * With max -1 this is 0. For example, max 5 and count 2 give 3.
     */
    fun getSessionsLeft(): Int = if (max < 0) 0 else max - count

    /** Shows the loaded ad, or loads one to show, when the screen allows it now. */
    fun pop() {
        // isLegal is asked at each pop, so the screen can turn an ad down at that moment.
        if (!isEnabled() || !isLegal()) return
        // load(true) asks for the ad to be shown as soon as it arrives.
        if (ad != null) showAd() else load(true)
    }

    private fun load(show: Boolean) {
        // With no ad unit set, nothing is loaded and nothing is reported.
        val unit = adUnitId ?: return
        // A result that arrives after destroy() is dropped.
        AdResult.load(client, unit) { result -> if (!destroyed) ConnectCallback(this, show).invoke(result) }
    }

    /** A failed load is tried again up to three times; then the slot waits for the next resume. */
    fun handleLoadFailure() {
        // loadAttempts starts at 0, so the first two failures retry and the third gives up: three
        // tries in all. Retries keep the current showWhenLoaded choice.
        if (++loadAttempts < 3) return load(showWhenLoaded)
        loadAttempts = 0
        showWhenLoaded = false
        stop()
        // postValue, as the state's rule requires, so IDLE is delivered later on the main thread
        // rather than at once.
        mState.postValue(AdState.IDLE)
    }

    /** A screen that is not in front keeps the ad as pending, to be shown once when it is back. */
    fun showAd() {
        val shown = ad ?: return
        // Cleared before showing, so the same ad is never shown twice.
        ad = null
        // Only a RESUMED screen shows the ad now. A started or paused screen keeps it in pendingAd
        // instead.
        if (client.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) shown.show(client) else pendingAd = shown
        // A pending ad is counted here, before anyone has seen it.
        count++
        group?.onUpdate()
    }

    fun destroy() {
        // Set first so that load results arriving during teardown are ignored.
        destroyed = true
        stop()
        ad = null
        pendingAd = null
    }

    override fun onResume(owner: LifecycleOwner) {
        // Posted to the main handler, so the pending ad is dealt with after this lifecycle
        // callback has returned.
        if (pendingAd != null) mainHandler.post(app.ui.clicks.ActionRunnable(this, 15))
        // Restarted on every resume, except for a slot that is CANCELED or destroyed.
        if (isEnabled()) start()
    }

    /**
     * Stopping on pause means no pop is scheduled while the screen is out of view.
     */
    override fun onPause(owner: LifecycleOwner) = stop()

    override fun onDestroy(owner: LifecycleOwner) = destroy()
}
