/*
 * Holds the smart tab's touch area, content view and the optional OK text. actionTV defaults to
 * null, so users must allow for a layout built without that button.
 */
package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * The smart tab's views: the touch area (tinted with the palette colour), the content below the top
 * bar, and the OK button over the touch pad.
 */
class TouchPadBinding(private val rootView: View, val touchAreaIV: AppCompatImageView, val contentView: View, val actionTV: AppCompatTextView? = null) : ViewBinding {
    override fun getRoot(): View = rootView
}
