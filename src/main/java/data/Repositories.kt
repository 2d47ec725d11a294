/*
 * Hands out one shared Purchases store; its syncProduct suspends while the in-app purchase manager
 * for the given context syncs the product.
 */
package data

import android.content.Context
import com.bravovik.SkyDERemote.ads.inapp.InAppPurchasesManager

/** The app's data stores. */
object Repositories {
    private val purchases = Purchases()

    /**
     * Exposed as a static method so that Java code can call Repositories.purchases().
     */
    @JvmStatic
    fun purchases(): Purchases = purchases

    /** The user's Play purchases. */
    class Purchases {
        /** Asks Play which products the user owns and keeps the purchases of [productId]. */
        suspend fun syncProduct(context: Context, productId: String) =
            InAppPurchasesManager.getInstance(context).syncProduct(productId)
    }
}
