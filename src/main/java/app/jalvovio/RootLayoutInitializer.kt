package app.jalvovio

import androidx.constraintlayout.widget.ConstraintLayout
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import state.DeviceState
import util.TextUtils2

fun rootLayoutInitializer(activity: SmartOnlineContainerActivity, state: DeviceState) {
    val root: ConstraintLayout = activity.binding.root
    // The state is applied only after the root view reports ready, not right away.
    TextUtils2.onViewReady(root, false) {
        activity.applyState(state)
    }
}
