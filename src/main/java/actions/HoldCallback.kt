package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import settingslist.SettingsAdapter

/** A hold on a settings row; kind 28 is the remove-ads row, which opens the purchase screen. */
class HoldCallback(val target: Any?, val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            28 -> {
                val activity = (target as SettingsAdapter).activity as Activity
                activity.startActivity(Intent(activity, RemoveAdsActivity::class.java))
            }
        }
        return Unit
    }
}
