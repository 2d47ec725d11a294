/*
 * A single shared instance answers whether ads show, reading the purchase manager's last purchases
 * each time it is asked.
 */
package ads

import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.ads.inapp.InAppPurchasesManager

/** Decides whether ads are shown: only while the remove-ads product has not been bought. */
class AdsManager private constructor() {
    /**
     * Ads show exactly when lastPurchases is empty. Which products the list holds is never
     * examined.
     */
    fun shouldShowAds(): Boolean = InAppPurchasesManager.getInstance(App.instance).lastPurchases.isEmpty()

    companion object {
        private val instance = AdsManager()

        @JvmStatic
        fun instance(): AdsManager = instance
    }
}
