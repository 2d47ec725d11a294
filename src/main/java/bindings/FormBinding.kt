/*
 * A hand-written view binding for the feedback form: the root, three input fields, a thank-you
 * text, and a send button and toolbar that may be absent, so callers must null-check them.
 */
package bindings

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.viewsused.AppToolbarView

/** Binding of the feedback form FormActivity (layout R.layout.activity_form); the send button is optional. */
class FormBinding(
    private val rootView: ConstraintLayout,
    val sendBtn: ConstraintLayout?,
    val contentContainer: LinearLayoutCompat,
    val emailET: AppCompatEditText,
    val messageET: AppCompatEditText,
    val nameET: AppCompatEditText,
    val thankYouTV: AppCompatTextView,
    val the_toolbar: AppToolbarView?
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout, which a Kotlin override may do.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
