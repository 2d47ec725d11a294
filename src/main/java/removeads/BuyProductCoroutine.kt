/*
 * Starts buying the remove-ads product from the details cached on the activity, and shows a short
 * toast when the purchase manager reports failure.
 */
package removeads

import android.widget.Toast
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.ads.inapp.InAppPurchasesManager
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity

suspend fun BuyProductCoroutine(activity: RemoveAdsActivity) {
    // Nothing happens until PriceLoadCoroutine has stored a non-null list on the activity.
    val products = activity.productDetailsList ?: return
    for (product in products) {
        if (product.productId == activity.getString(R.string.removeAdsProductIDV2)) {
            val fBuyResult = InAppPurchasesManager.getInstance(activity)
                .buyProduct(activity, product, activity)
            fBuyResult as Boolean
            if (!fBuyResult) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.iap_failed_to_buy),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Only the first matching product is bought.
            break
        }
    }
}
