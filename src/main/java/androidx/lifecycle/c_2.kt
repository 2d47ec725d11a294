package androidx.lifecycle

import app.ads.BannerLoader
import app.main.BaseRemoteActivity

/** The app's banner runnable (under its obfuscated name): kind 14 loads the remote screen's banner of unit [payload]. */
class c_2(private val kind: Int, private val target: Any, private val payload: Any) : Runnable {
    override fun run() {
        val activity = target as BaseRemoteActivity
        BannerLoader.load(activity, activity.binding.adContainer, payload as String)
    }
}
