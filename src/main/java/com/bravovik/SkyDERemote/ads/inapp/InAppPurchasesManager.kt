package com.bravovik.SkyDERemote.ads.inapp

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** The app's one Play Billing client, connected when first asked for. */
class InAppPurchasesManager private constructor(context: Context) : PurchasesUpdatedListener {

    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    var lastPurchases: List<Purchase> = emptyList()
        private set

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) lastPurchases = purchases.orEmpty()
    }

    companion object {
        @Volatile
        private var instance: InAppPurchasesManager? = null

        @JvmStatic
        fun getInstance(context: Context): InAppPurchasesManager =
            instance ?: synchronized(this) { instance ?: InAppPurchasesManager(context).also { instance = it } }
    }
}
