/*
 * Gives typed references to the smart-TV help screen's views, so callers need no lookups. It has
 * no bind method, so whoever builds it passes in the views already found.
 */
package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.addtomodulesssss.views.InstructionalLinearLayout

/** The smart-TV "learn more" views: the top text, the numbered steps and the action button with its image. */
class FragmentLearnMoreSmartBinding(
    private val rootView: View,
    val learnMoreSmartTopTV: AppCompatTextView,
    val instructionalLinearLayout: InstructionalLinearLayout,
    val actionLayout: ConstraintLayout,
    val actionImage: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
