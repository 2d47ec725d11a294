package recommend

import app.main.BaseRemoteActivity
import com.bravovik.SkyDERemote.R
import dialogs.DialogBuilder

/** Asks the user to recommend the app; the answer goes to the callback. */
object RecommendDialog {
    @JvmStatic
    fun show(activity: BaseRemoteActivity, callback: (android.app.Activity, Boolean) -> Unit) {
        DialogBuilder.create(
            activity, R.string.recommend_title, R.string.recommend_message, null,
            R.string.recommend_yes, R.string.recommend_later,
            positiveListener = { it.close(); callback(activity, true) },
            negativeListener = { it.close(); callback(activity, false) }
        ).show(activity.binding.rootView)
    }
}
