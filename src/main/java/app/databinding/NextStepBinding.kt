/*
 * Pairs a setup step's root view with its next-step image, so callers need no id lookup.
 */
package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** A setup step's views: the picture of the next step. */
class NextStepBinding(private val rootView: View, val nextIV: AppCompatImageView) : ViewBinding {
    override fun getRoot(): View = rootView
}
