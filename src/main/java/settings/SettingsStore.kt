package settings

import app.support.PrefsStore
import com.bravovik.SkyDERemote.App

/** The app's prefs store under this name: hands on App.prefs(). */
object SettingsStore {
    @JvmStatic
    fun getInstance(): PrefsStore = App.prefs()
}
