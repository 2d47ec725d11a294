/*
 * Holds the session-switch popup's subtitle and its three text buttons (learn more, cancel and
 * switch). getRoot narrows its return type to ConstraintLayout.
 */
package app.databinding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the session-mode switch popup (layout popup_session_switch). */
class PopupSessionSwitchBinding(
    private val rootView: ConstraintLayout,
    val subtitleTV: AppCompatTextView,
    val learnMoreBtn: AppCompatTextView,
    val cancelBtn: AppCompatTextView,
    val switchButton: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
