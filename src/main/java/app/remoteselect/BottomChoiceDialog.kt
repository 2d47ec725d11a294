/*
 * The contract a remote-picking popup fulfils so that ReviewHelper can fill and refresh it.
 */
package app.remoteselect

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBinding
import app.remoteselect.carousel.DataAdapter
import remotes.RemoteWrapper
import com.yarolegovich.discretescrollview.DiscreteScrollView
import me.relex.circleindicator.CircleIndicator2

/** A popup that picks one of the saved remotes from a carousel. */
interface BottomChoiceDialog<VB : ViewBinding> {
    /**
     * Set by ReviewHelper.init. updateLayout reads it to count the indicator dots.
     */
    var remoteSelectAdapter: DataAdapter?
    var currRVPosition: Int
    val remotesRV: DiscreteScrollView?
    val tVQuestionMark: View?
    val scrollIndicator: CircleIndicator2?
    val helpDialogParentView: ConstraintLayout?
    val activity: AppCompatActivity?
    val scope: LifecycleCoroutineScope?
    fun onMessageReceived(record: RemoteWrapper, bytes: ByteArray)
    /**
     * Called with the record the user picked, after it has been saved as the last used remote.
     */
    fun onRemoteChanged(t: RemoteWrapper)
    /**
     * Called when the addRemote view next to the carousel is tapped.
     */
    fun onAddRemoteClicked()
}
