// Stand-in for Google Mobile Ads' internal log (not served).
package adslog

import android.util.Log

object AdsLog {
    @JvmStatic
    fun logFailure(message: String, e: Throwable) {
        Log.w("Ads", message, e)
    }

    @JvmStatic
    fun logRemoteError(message: String, e: Throwable) {
        Log.w("Ads", message, e)
    }
}
