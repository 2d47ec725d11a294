/*
 * getRoot returns the ConstraintLayout passed in as rootView, which is the view a parent adds. The
 * action button, progress bar and title are reached through fields rather than id lookups.
 */
package app.databinding

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the connection banner (layout connection_status); [container] is the root itself. */
class ConnectionStatusBinding(
    private val rootView: ConstraintLayout,
    val actionBtn: AppCompatImageView,
    val connectionStatusPB: ProgressBar,
    val container: ConstraintLayout,
    val connectionStatusTitleTV: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
