/*
 * Holds the controller panel's binding, whose root is a single ConstraintLayout; binding stays
 * null until a caller sets it.
 */
package app.controller

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The controller panel shown under the top bar; [binding] is null while it has no views. */
class ControllerPresenter {
    var binding: Binding? = null

    class Binding(val rootLayout: ConstraintLayout) : ViewBinding {
        override fun getRoot(): View = rootLayout
    }
}
