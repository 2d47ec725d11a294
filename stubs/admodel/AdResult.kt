// Stand-in for a loaded Google Mobile Ads interstitial (the ad SDK is not served here). No ad
// network is reachable: a load reports no ad (null) to the app's callback on the main thread, and
// nothing is ever shown.
package admodel

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class AdResult {
    fun show(activity: Activity) {}

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, callback: (AdResult?) -> Unit) {
            println("(ad network stand-in: interstitial $adUnitId asked for, no ad)")
            // Always null, unlike the SDK's loaded ad or error.
            Handler(Looper.getMainLooper()).post { callback(null) }
        }
    }
}
