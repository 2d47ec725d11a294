package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** The smart tab's content: the OK button over the touch pad. */
class MainBinding(private val rootView: View, val actionTV: AppCompatTextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
