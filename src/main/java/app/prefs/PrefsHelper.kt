package app.prefs

import app.support.PrefsStore
import com.bravovik.SkyDERemote.App

/** The app's prefs store under the name the language and Fire TV code use: hands on App.prefs(). */
object PrefsHelper {
    @JvmStatic
    fun getInstance(): PrefsStore = App.prefs()
}
