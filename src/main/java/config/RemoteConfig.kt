/*
 * Copies ad units from Firebase Remote Config into the prefs and asks AdsManager whether ads show.
 */
package config

import ads.AdsManager
import android.content.Context
import com.bravovik.SkyDERemote.App
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's remote settings that the screens read from the prefs. */
object RemoteConfig {
    /** The ad units, kept under "ADS_<name>". */
    private val AD_UNITS = listOf("banner_search", "banner_online", "inter_online")

    @JvmStatic
    fun getInstance(): RemoteConfig = this

    fun shouldShowAds(): Boolean = AdsManager.instance().shouldShowAds()

    /** Copies the remote ad units into the prefs, where the screens look them up. */
    @JvmStatic
    fun init(context: Context) {
        val remote = FirebaseRemoteConfig.getInstance()
        // Each unit is stored under its ADS_-prefixed name with whatever value Remote Config
        // currently holds for it.
        AD_UNITS.forEach { App.prefs().putString("ADS_$it", remote.getString(it)) }
    }
}
