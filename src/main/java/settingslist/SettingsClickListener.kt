/*
 * Resolves the host at click time through the adapter, so the listener follows any reassignment of
 * adapter.activity. The host must be an Activity.
 */
package settingslist

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui2.ActionLambda
import com.bravovik.SkyDERemote.help.HelpSelectionActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity

/** Click of the settings row [index]: 0 remote picker, 1 help, 2 the app's system info page. */
class SettingsClickListener(val adapter: SettingsAdapter, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = adapter.activity as Activity
        when (index) {
            0 -> activity.startActivity(Intent(activity, RemoteSelectActivity::class.java))
            1 -> activity.startActivity(Intent(activity, HelpSelectionActivity::class.java))
            // Hands off to ActionLambda kind 2 with the clicked view. An index outside 0..2 falls
            // through and does nothing.
            2 -> ActionLambda(activity, 2).invoke(view)
        }
    }
}
