/*
 * Syncs the remove-ads product through the purchases repository, then queries its in-app details
 * and caches the returned list on the activity for BuyProductCoroutine. It then moves the activity
 * to a purchasable or server-error state.
 */
package removeads

import com.android.billingclient.api.QueryProductDetailsParams
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.ads.inapp.InAppPurchasesManager
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import data.Repositories

// Loads the product details and shows the price of the product
suspend fun PriceLoadCoroutine(activity: RemoveAdsActivity) {
    val oneTimeSkuID = activity.getString(R.string.removeAdsProductIDV2)
    Repositories.purchases().syncProduct(activity, activity.getString(R.string.removeAdsProductIDV2))
    // Get products using products details
    val productsDetails = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(oneTimeSkuID)
        .setProductType("inapp")
        .build()
    val result = InAppPurchasesManager.getInstance(activity).fetchProductsDetails(listOf(productsDetails))
    // Response code 0 is the billing library's OK code; any other code shows the server error
    // state.
    if (result.first.responseCode == 0) {
        val productDetailsList = result.second
        // The list is stored even when null, which replaces any details loaded earlier.
        activity.productDetailsList = productDetailsList
        if (productDetailsList != null) {
            for (productDetails in productDetailsList) {
                if (productDetails.productId == oneTimeSkuID) {
                    // The non-null assertion throws if the product has no one-time offer; e.g. a
                    // formatted price of "€1.99" gives the title text followed by " [€1.99]".
                    val price = productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                    activity.setState(
                        PurchaseState.DID_NOT_PURCHASE,
                        activity.getString(R.string.remove_ads) + " [" + price + "]",
                        activity.getString(R.string.remove_ads_msg)
                    )
                    // If no product matches, or the list is null, the state is left as it was.
                    return
                }
            }
        }
    } else {
        activity.setState(
            PurchaseState.SERVER_ERROR,
            activity.getString(R.string.googleServerErrorReason),
            activity.getString(R.string.tryAgainInAMinute)
        )
    }
}
