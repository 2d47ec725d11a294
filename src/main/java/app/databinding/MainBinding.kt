package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** The smart tab's views: the touch area (tinted with the palette colour) and the content below the top bar. */
class MainBinding(private val rootView: View, val touchAreaIV: AppCompatImageView, val contentView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
