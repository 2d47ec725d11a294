package app.storage

import com.bravovik.SkyDERemote.App

/** The app's prefs store under this name: hands on App.prefs(). */
object PrefsStore {
    @JvmStatic
    fun instance(): app.support.PrefsStore = App.prefs()
}
