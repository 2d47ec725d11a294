/*
 * Wraps the chooser popup's root and image and nests the carousel's own binding, so callers reach
 * the carousel views through remoteSelect.
 */
package app.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the remote chooser popup (layout remote_view). */
class RemoteViewBinding(val rootLayout: ConstraintLayout, val imageView: AppCompatImageView, val remoteSelect: RemoteSelectBinding) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
