/*
 * Handles the answer to the recommend prompt.
 */
package app.main

import android.app.Activity
import android.content.Intent
import com.bravovik.SkyDERemote.R

/** The recommend-us answer: yes shares the app's store page. */
object RecommendCallback : (Activity, Boolean) -> Unit {
    override fun invoke(activity: Activity, yes: Boolean) {
        // A no answer does nothing.
        if (!yes) return
        // The share text is built from the recommend_share_text string with this app's package
        // name filled in.
        val text = activity.getString(R.string.recommend_share_text, activity.packageName)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser lets the user pick the app to share through.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.recommend_title)))
    }
}
