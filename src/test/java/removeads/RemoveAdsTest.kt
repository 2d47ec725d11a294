/*
 * Opens RemoveAdsActivity under Robolectric and checks its purchase states, its button actions and
 * its tap counter on the illustration. open() sets up the activity and then lets two seconds of
 * looper time pass so posted work settles. texts() walks the view tree depth first and collects
 * the text of every TextView, Buttons included, so a dialog shown anywhere in the tree can be
 * found.
 */
package removeads

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The remove-ads screen, opened directly (in the app, settings opens it). */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {
    private fun open(): RemoveAdsActivity {
        val activity = Robolectric.buildActivity(RemoveAdsActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * TextViews give their own text and ViewGroups their children's, in child order; other views
     * add nothing.
     */
    private fun texts(view: View): List<String> = (listOfNotNull((view as? TextView)?.text?.toString())) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    @Test
    fun withoutPlayTheScreenOffersTryAgainAndShowsTheSetupDialog() {
        val activity = open()
        // With no store to reach, the screen is expected to land in SERVER_ERROR and label its
        // button "try again".
        assertEquals(PurchaseState.SERVER_ERROR, activity.state)
        assertEquals(activity.getString(R.string.try_again), activity.binding.actionButton!!.text.toString())
        assertTrue(activity.getString(R.string.remove_ads_setup_dialog) in texts(activity.binding.root))
        // Try again loads once more, and Play still can't be reached.
        activity.binding.actionButton!!.performClick()
        idle()
        assertEquals(PurchaseState.SERVER_ERROR, activity.state)
    }

    @Test
    fun buyingUnpaidShowsTheFailureToast() {
        val activity = open()
        val json = """{"productId":"${activity.getString(R.string.removeAdsProductIDV2)}","type":"inapp","title":"t","name":"n",""" +
            """"oneTimePurchaseOfferDetails":{"formattedPrice":"€1.99","priceAmountMicros":1990000,"priceCurrencyCode":"EUR"}}"""
        // ProductDetails' String constructor is not public, so reflection calls it with the JSON.
        // The JSON's price is 1 990 000 micros, which is 1.99 EUR.
        val ctor = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        activity.productDetailsList = listOf(ctor.newInstance(json))
        // The label passed to setState is what the button must then show.
        activity.setState(PurchaseState.DID_NOT_PURCHASE, "Remove ads [€1.99]", "")
        assertEquals("Remove ads [€1.99]", activity.binding.actionButton!!.text.toString())
        activity.binding.actionButton!!.performClick()
        idle()
        // The purchase cannot complete in the test, so the click is expected to show the failure
        // toast.
        assertEquals(activity.getString(R.string.iap_failed_to_buy), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutNetworkTheButtonOpensTheNetworkSettings() {
        val activity = open()
        activity.onNetworkChanged(network.ConnectionState.DISCONNECTED)
        activity.binding.actionButton!!.performClick()
        // With the network down, the button opens the system internet connectivity panel instead
        // of buying.
        assertEquals("android.settings.panel.action.INTERNET_CONNECTIVITY", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun everyEighthTapOnTheIllustrationLaughsAndTwentyShrinksTheTop() {
        val activity = open()
        repeat(8) { activity.binding.illuIV.performClick() }
        assertEquals("ha", ShadowToast.getTextOfLatestToast())
        // Presetting the tag changes the laugh: after eight more taps, the toast is eleven "ha"s
        // and a "!".
        activity.binding.illuIV.tag = 10
        repeat(8) { activity.binding.illuIV.performClick() }
        assertEquals("ha".repeat(11) + "!", ShadowToast.getTextOfLatestToast())
        // With the tag at 19, eight taps plus two seconds of idling are expected to leave the top
        // view at half its horizontal scale.
        activity.binding.illuIV.tag = 19
        repeat(8) { activity.binding.illuIV.performClick() }
        idle()
        assertEquals(0.5f, activity.binding.topView!!.scaleX)
    }
}
