/*
 * Wraps one BillingClient per process, built from the application context and reached through a
 * double-checked getInstance. The connection is started once in init with empty setup and
 * disconnect handlers. Purchases reach lastPurchases in two ways: onPurchasesUpdated after a
 * purchase flow, and syncProduct on demand. Both keep only completed purchases and replace the
 * list wholesale.
 */
package com.bravovik.SkyDERemote.ads.inapp

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bravovik.SkyDERemote.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The app's one Play Billing client, connected when first asked for. */
class InAppPurchasesManager private constructor(context: Context) : PurchasesUpdatedListener {

    /**
     * setListener(this) routes every purchase update, from any flow, to onPurchasesUpdated.
     * Pending purchases are enabled for one-time products.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    var lastPurchases: List<Purchase> = emptyList()
        private set

    /** The remove-ads product, the one the app sells. */
    private val removeAdsId = context.getString(R.string.removeAdsProductIDV2)

    /** Told of the outcome of the purchase flow that buyProduct started. */
    private var purchaseListener: PurchasesUpdatedListener? = null

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Only an OK result replaces lastPurchases, and always filtered by the remove-ads id. A
        // cancelled or failed result leaves the list as it was, but the listener still hears of
        // it.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) lastPurchases = owned(purchases.orEmpty(), removeAdsId)
        purchaseListener?.onPurchasesUpdated(result, purchases)
    }

    /** Play's details (name, price) of the products, with the result of the query. */
    suspend fun fetchProductsDetails(products: List<QueryProductDetailsParams.Product>): Pair<BillingResult, List<ProductDetails>?> =
        suspendCancellableCoroutine { cont ->
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            // Resumes with the result and the list together, so the caller checks the response
            // code before trusting the list.
            billingClient.queryProductDetailsAsync(params) { result, details -> cont.resume(result to details) }
        }

    /** Opens Play's purchase flow for the product; false when Play could not start it. */
    fun buyProduct(activity: Activity, product: ProductDetails, listener: PurchasesUpdatedListener): Boolean {
        // Replaces any earlier listener, so only the most recent caller hears later updates.
        purchaseListener = listener
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())
        ).build()
        // OK here means only that the flow was shown. The purchase outcome arrives later in
        // onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, params).responseCode == BillingClient.BillingResponseCode.OK
    }

    /** Keeps the owned purchases of [productId], as Play reports them; unchanged when Play can't answer. */
    suspend fun syncProduct(productId: String) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // A non-OK answer resumes with null, and the elvis return then leaves lastPurchases
        // unchanged.
        val owned = suspendCancellableCoroutine<List<Purchase>?> { cont ->
            billingClient.queryPurchasesAsync(params) { result, purchases ->
                cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else null)
            }
        } ?: return
        lastPurchases = owned(owned, productId)
    }

    /** The completed purchases of the product: a pending one is not paid yet. */
    private fun owned(purchases: List<Purchase>, productId: String) =
        purchases.filter { productId in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED }

    companion object {
        @Volatile
        private var instance: InAppPurchasesManager? = null

        @JvmStatic
        fun getInstance(context: Context): InAppPurchasesManager =
            instance ?: synchronized(this) { instance ?: InAppPurchasesManager(context).also { instance = it } }
    }
}
