package preferences

import app.support.PrefsStore
import com.bravovik.SkyDERemote.App

/** The prefs accessor of the dialog code; it hands on the app's one prefs store. */
object AppPreferences {
    @JvmStatic
    fun getInstance(): PrefsStore = App.prefs()
}
