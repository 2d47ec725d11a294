package prefs

import app.support.PrefsStore
import com.bravovik.SkyDERemote.App

/** The app's prefs store under this name: hands on App.prefs(). */
object AppPreferences {
    @JvmStatic
    fun prefs(): PrefsStore = App.prefs()

    @JvmStatic
    fun getInstance(): PrefsStore = App.prefs()

    @JvmStatic
    fun instance(): PrefsStore = App.prefs()
}
