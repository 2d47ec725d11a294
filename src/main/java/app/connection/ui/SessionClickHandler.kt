/*
 * Routes a PopupDialogView click by mode: 0 calls the learn-more callback, 1 calls cancel, and any
 * other value calls switch, each followed by dismissOnTapIfEnabled. The SessionState passed on
 * comes from a view tag, so that tag must hold one or the cast throws.
 */
package app.connection.ui

import android.view.View
import session2.SessionState

class SessionClickHandler constructor(val popup: PopupDialogView, val mode: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // The new state is the tag the popup's switch button carries.
                popup.userOnLearnMoreClick?.invoke(popup, popup.binding.switchButton.tag as SessionState)
                popup.dismissOnTapIfEnabled()
            }
            1 -> {
                popup.userOnCancelClick?.invoke(popup)
                popup.dismissOnTapIfEnabled()
            }
            else -> {
                // Unlike mode 0, the state comes from the clicked view's own tag.
                popup.userOnSwitchClick?.invoke(popup, view.tag as SessionState)
                popup.dismissOnTapIfEnabled()
            }
        }
    }
}
