package Ja

import app.support.PrefsStore
import com.bravovik.SkyDERemote.App

/** The app's prefs store under this name: hands on App.prefs(). */
object b {
    @JvmStatic
    fun p(): PrefsStore = App.prefs()
}
