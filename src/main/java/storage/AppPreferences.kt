package storage

import app.support.PrefsStore
import com.bravovik.SkyDERemote.App

/** The app prefs under this name: the one prefs store. */
object AppPreferences {
    @JvmStatic
    fun getPrefs(): PrefsStore = App.prefs()
}
