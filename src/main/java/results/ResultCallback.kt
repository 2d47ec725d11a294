/*
 * Plugs into the Activity Result API as the handler for one Boolean result, which is true when the
 * permission was granted.
 */
package results

import androidx.activity.result.ActivityResultCallback
import app.main.BaseRemoteActivity

/** The answer to the remote screen's permission request; the screen goes on either way. */
class ResultCallback(private val activity: BaseRemoteActivity, private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {}
}
