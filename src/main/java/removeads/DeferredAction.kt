/*
 * Runs one of five deferred jobs chosen by a kind fixed at construction, casting target and
 * payload to the types that kind expects, so a mismatched pair throws ClassCastException when run.
 * The kinds animate the remove-ads actions container, load a search screen banner, remove a
 * dialog, make a guarded call that then counts down a latch, and scroll a feature list to its
 * selection.
 */
package removeads

import ads.AdLoader
import android.util.Log
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import com.bravovik.SkyDERemote.search.SearchActivityNew
import databinding.RemoteBinding
import ui.dialog.BaseDialogView
import features.FeatureAdapter
import app.helpers.BalloonUtils
import java.util.concurrent.CountDownLatch
import listeners.EndActionListener
import tasks.EndFeatureDetector

class DeferredAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() = when (kind) {
        0 -> {
            val activity = target as RemoveAdsActivity
            BalloonUtils.animateView(
                13,
                0L,
                activity.binding.actionsContainer,
                (payload as (() -> Unit)?)?.let { EndActionListener(it, 1) }
            )
            Unit
        }
        1 -> {
            val activity = target as SearchActivityNew
            val adUnit = payload as String
            activity.bannerAd = AdLoader.loadBanner(activity, activity.binding.bannerContainer, adUnit)
            Unit
        }
        2 -> {
            val dialog = target as BaseDialogView
            dialog.removeSelf(payload as Runnable)
            Unit
        }
        3 -> {
            val sender = target as x3.b
            // Any exception here is swallowed, so the countDown below still runs and releases any
            // thread awaiting the latch.
            try {
                val scheduler = sender.h
                val priority = E0.c_2.HIGHEST
                if (scheduler is H0.s_2<*>) {
                    val event = scheduler.a.a(priority)
                    H0.u_2.a().d.a(event, 1)
                } else {
                    val tag = s4.u_2.k("ForcedSender")
                    // The level checked matches the Log.w call.
                    if (Log.isLoggable(tag, Log.WARN)) {
                        Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", scheduler))
                    }
                }
            } catch (e: Exception) {
                // Ignored
            }
            (payload as CountDownLatch).countDown()
            Unit
        }
        else -> {
            // Used for kind 4 and any other kind; the list scrolls only when its adapter is a
            // FeatureAdapter, but hasScrolled is set either way.
            val binding = target as RemoteBinding
            val endFeatureDetector = payload as EndFeatureDetector
            val rv = binding.recyclerView
            val adapter = rv.adapter
            val realAdapter = if (adapter is FeatureAdapter) adapter else null
            realAdapter?.let { rv.scrollToPosition(it.selectedPosition) }
            endFeatureDetector.hasScrolled = true
            Unit
        }
    }
}
