/*
 * Drives a one-product purchase screen through a single PurchaseState. Price loading, billing
 * updates and network changes each call setState, which sets the status texts and turns the action
 * button into buy, retry or network settings, or hides it. The screen signs up with
 * App.networkMonitor in onResume and leaves it in onPause.
 */
package com.bravovik.SkyDERemote.removeads

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import databinding.RemoveAdsBinding
import kotlinx.coroutines.launch
import network.ConnectionState
import network.NetworkStateListener
import removeads.AdsSetupCoroutine
import removeads.ClickHandler
import removeads.DeferredAction
import removeads.PriceLoadCoroutine
import removeads.PurchaseState

/**
 * Sells the one-time remove-ads product: the action button shows its price and buys it, or, when
 * Play or the network can't be reached, offers to try again or to open the network settings.
 */
class RemoveAdsActivity : BaseActivity(), PurchasesUpdatedListener, NetworkStateListener {
    lateinit var binding: RemoveAdsBinding
    var clickCount = 0
    var productDetailsList: List<ProductDetails>? = null
    /**
     * Starts as not purchased until a billing result or a network change says otherwise.
     */
    var state = PurchaseState.DID_NOT_PURCHASE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemoveAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The illustration's tag counts the easter-egg laughs.
        binding.illuIV.tag = 0
        binding.illuIV.setOnClickListener(ClickHandler(this, 0)::invoke)
        binding.actionButton?.setOnClickListener(ClickHandler(this, 1)::invoke)
        // reload is also what a regained network calls, so the first load and a later retry take
        // the same path.
        reload()
        // The actions fade in once the screen is laid out.
        binding.actionsContainer.alpha = 0f
        // Posted so it runs after layout, with the actions already at alpha 0.
        binding.root.post(DeferredAction(0, this, null))
        lifecycleScope.launch { AdsSetupCoroutine(this@RemoveAdsActivity) }
    }

    override fun onResume() {
        super.onResume()
        App.networkMonitor.prepare(this)
    }

    override fun onPause() {
        // This screen is removed from the listeners first and the monitor is then unregistered,
        // the reverse of onResume.
        App.networkMonitor.listeners?.remove(this)
        App.networkMonitor.unregister(this)
        super.onPause()
    }

    /** Loads the product's price again. */
    fun reload() {
        lifecycleScope.launch { PriceLoadCoroutine(this@RemoveAdsActivity) }
    }

    fun setState(state: PurchaseState, title: String, msg: String) {
        this.state = state
        binding.statusTv.text = title
        binding.descriptionTV.text = msg
        binding.actionButton?.apply {
            // Every PurchaseState has a label here, so adding a state breaks this when until it
            // gets one.
            text = when (state) {
                PurchaseState.DID_NOT_PURCHASE -> title
                PurchaseState.SERVER_ERROR -> getString(R.string.try_again)
                PurchaseState.NO_CONNECTION -> getString(R.string.open_network_settings)
                PurchaseState.PURCHASED -> ""
            }
            // PURCHASED hides the button as well as clearing its text; every other state shows it.
            visibility = if (state == PurchaseState.PURCHASED) View.GONE else View.VISIBLE
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val id = getString(R.string.removeAdsProductIDV2)
        // Owned means that some purchase lists the product id and is in the PURCHASED state; a
        // null list counts as empty, and a pending purchase does not count.
        val owned = purchases.orEmpty().any { id in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // Anything else, whether a failed response or no matching purchase, leaves the current
        // state as it is.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && owned) {
            setState(PurchaseState.PURCHASED, getString(R.string.ads_removed), getString(R.string.ads_removed_msg))
        }
    }

    override fun onNetworkChanged(networkType: ConnectionState) {
        if (networkType == ConnectionState.DISCONNECTED) {
            setState(PurchaseState.NO_CONNECTION, getString(R.string.no_connection), getString(R.string.no_connection_msg))
        } else if (state == PurchaseState.NO_CONNECTION) {
            reload()
        }
    }
}
