/*
 * Gathers the remote chooser's carousel, its page indicator and the question-mark text. bind fills
 * these by id lookup inside the given view, which also becomes the binding's root.
 */
package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R
import com.yarolegovich.discretescrollview.DiscreteScrollView
import me.relex.circleindicator.CircleIndicator2

/** The remote chooser's carousel part (layout remote_select). */
class RemoteSelectBinding(
    private val rootView: View,
    val remotesRV: DiscreteScrollView,
    val tvQuestionMark: AppCompatTextView,
    val scrollIndicator: CircleIndicator2,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * All three fields are non-null, so a layout missing any of these ids makes bind throw.
         */
        @JvmStatic
        fun bind(view: View) = RemoteSelectBinding(
            view, view.findViewById(R.id.remotesRV), view.findViewById(R.id.tvQuestionMark), view.findViewById(R.id.scrollIndicator)
        )
    }
}
