/*
 * Inflates the learn-more layout and keeps its title, its description and the frame that holds
 * ads.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/** Binding of the learn-more screen, layout activity_learn_more. */
class LearnMoreBinding(
    private val rootView: ConstraintLayout,
    val titleTV: TextView,
    val descriptionTV: TextView,
    val adsContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LearnMoreBinding {
            // Inflated detached, with no parent, so the caller adds the root; the cast needs a
            // ConstraintLayout at the top of the layout, or it throws.
            val root = inflater.inflate(R.layout.activity_learn_more, null, false) as ConstraintLayout
            return LearnMoreBinding(
                root,
                root.findViewById(R.id.learnMoreTitle),
                root.findViewById(R.id.learnMoreDescription),
                root.findViewById(R.id.adsContainer)
            )
        }
    }
}
