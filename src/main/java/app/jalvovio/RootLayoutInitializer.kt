/*
 * Defers applying the given connection status to the activity until LayoutUtils.onViewReady fires
 * for its root ConstraintLayout.
 */
package app.jalvovio

import androidx.constraintlayout.widget.ConstraintLayout
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import app.connection.ui.ConnectionStatus
import util.LayoutUtils

fun rootLayoutInitializer(activity: SmartOnlineContainerActivity, state: ConnectionStatus) {
    val root: ConstraintLayout = activity.binding.root
    LayoutUtils.onViewReady(root, false) {
        activity.applyState(state)
    }
}
