/*
 * Robolectric tests of the ad rules. They check that purchases switch ads off only for the owned
 * remove-ads product, that interstitial slots pop on the main-looper clock and stop at their
 * limits, and that a shared group cancels a slot. Time moves by idling the main looper, so delays
 * run without real waiting.
 */
package ads

import app.ads.AdState
import app.ads.AdController
import admodel.AdResult
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdSessionBase
import app.session.SessionGroup
import app.tasks.SwitchRunnable
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bravovik.SkyDERemote.ads.inapp.InAppPurchasesManager
import ondemandad.InterstitialAdOnDemand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timedad.InterstitialAdTimed
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Advances the main looper's clock by secs, running every task that comes due in that span.
     */
    private fun idle(secs: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secs))

    @Test
    fun adsShowUntilTheRemoveAdsProductIsOwned() {
        val billing = InAppPurchasesManager.getInstance(RuntimeEnvironment.getApplication())
        // Response code 0 is the billing library's OK, so each update counts as a successful
        // purchase list.
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        // As a precondition, the remote config itself asks for ads, so only purchases can turn
        // them off.
        assertTrue(config.RemoteConfig.getInstance().shouldShowAds())
        try {
            // Another product, or a pending (state 4) one, is not the paid remove-ads product.
            billing.onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productId":"other","purchaseState":1}""", "")))
            assertTrue(AdsManager.instance().shouldShowAds())
            billing.onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productId":"remove_ads_v2","purchaseState":4}""", "")))
            assertTrue(AdsManager.instance().shouldShowAds())
            // Only the remove_ads_v2 product in purchase state 1 switches ads off.
            billing.onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productId":"remove_ads_v2","purchaseState":1}""", "")))
            assertFalse(AdsManager.instance().shouldShowAds())
        } finally {
            // An empty purchase list restores ads for later tests, since the billing manager is a
            // shared instance.
            billing.onPurchasesUpdated(ok, mutableListOf())
        }
    }

    @Test
    fun interstitialsPopInTheirTimeAndStopAtTheirLimit() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var updates = 0
        // Counts the group's updates, one for each counted pop.
        val group = object : AdSessionBase() { override fun onUpdate() { updates++ } }
        // A maxPower of 1 caps the timed slot at one pop.
        val timed = InterstitialAdTimed(host, -1, { true }, 1000L).apply { maxPower = 1 }
        var timeReached = false
        val onDemand = InterstitialAdOnDemand(host, 1, { true }, 0L).apply {
            // Equal min and max values pin the first on-demand pop at 10 seconds.
            firstAdMinSecs = 10; firstAdMaxSecs = 10
            ad = AdResult()
            onTimeToPop = { timeReached = true }
            handler = Handler(Looper.getMainLooper())
            popRunnable = SwitchRunnable(this, 7)
        }
        for (c in listOf<AdController>(timed, onDemand)) {
            c.group = group
            c.adUnitId = "unit"
            host.lifecycle.addObserver(c)
        }
        // The ad network loads nothing: three tries, then the slot waits.
        idle(2)
        assertEquals(AdState.IDLE, timed.state.value)
        assertEquals(0, timed.count)
        // Giving the slot a loaded ad and restarting it lets the next pop happen within 2 s.
        timed.ad = AdResult()
        timed.start()
        idle(2)
        assertEquals(1, timed.count)
        assertEquals(1, updates)
        // At its limit the timed slot schedules no more pops.
        timed.ad = AdResult()
        timed.start()
        idle(2)
        assertEquals(1, timed.count)
        // The on-demand slot's first pop comes at the end of its window.
        assertFalse(timeReached)
        // 2 + 2 + 2 + 5 = 11 s of looper time have now passed, beyond the 10 s window; at 6 s the
        // pop had not fired yet.
        idle(5)
        assertTrue(timeReached)
        assertEquals(1, onDemand.count)
    }

    @Test
    fun theGroupCancelsASlotWhenTheGroupTotalReachesItsMax() {
        // The activity is built but never created or resumed.
        val host = Robolectric.buildActivity(OnlineContainerIRActivity::class.java).get()
        val timed = InterstitialAdTimed(host, -1, { true }, 1000L).apply { maxPower = 5 }
        val onDemand = InterstitialAdOnDemand(host, 1, { true }, 0L)
        // Both slots share one group, so a show by either counts toward the group total.
        val group = SessionGroup().apply { sessions = arrayOf<AdController>(onDemand, timed) }
        for (c in group.sessions) { c.group = group; c.adUnitId = "unit"; host.lifecycle.addObserver(c) }
        // The state is set directly, so the slot is in POPPING without any timer having run.
        timed.mState.value = AdState.POPPING
        // A screen that is not in front keeps the ad for later; the show still counts.
        timed.ad = AdResult()
        timed.showAd()
        assertTrue(timed.pendingAd != null)
        shadowOf(Looper.getMainLooper()).idle()
        // After the main looper runs, the group has cancelled and disabled the on-demand slot but
        // left the timed one enabled in POPPING.
        assertEquals(AdState.CANCELED, onDemand.state.value)
        assertFalse(onDemand.isEnabled())
        assertTrue(timed.isEnabled())
        assertEquals(AdState.POPPING, timed.state.value)
    }
}
