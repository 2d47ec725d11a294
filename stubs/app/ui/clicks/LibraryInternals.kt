// Stand-ins for served-library internals ActionRunnable's library kinds reach under obfuscated names:
// Material's SideSheetBehavior (i_3 viewDragHelper, h state, a setStateInternal) and TextInputLayout
// (d endLayout), and private posted lambdas of ConstraintLayout, media3 and WorkManager classes. Each
// hands on to the served class's own member by reflection.
package app.ui.clicks

import android.view.View
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

private fun field(target: Any, cls: Class<*>, name: String): Any? =
    cls.getDeclaredField(name).apply { isAccessible = true }.get(target)

val SideSheetBehavior<*>.i_3: ViewDragHelper? get() = field(this, SideSheetBehavior::class.java, "viewDragHelper") as ViewDragHelper?
val SideSheetBehavior<*>.h: Int get() = state
fun SideSheetBehavior<*>.a(state: Int) {
    SideSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.java).apply { isAccessible = true }.invoke(this, state)
}
val TextInputLayout.d: View get() = field(this, TextInputLayout::class.java, "endLayout") as View

object LibraryLambdas {
    /** Runs the private no-argument method [name] of [target]'s class [cls] (an instance lambda body). */
    @JvmStatic
    fun run(target: Any, cls: Class<*>, name: String) {
        cls.getDeclaredMethod(name).apply { isAccessible = true }.invoke(target)
    }

    /** Runs the private static one-argument method [name] of [cls] with [target]. */
    @JvmStatic
    fun runStatic(target: Any, cls: Class<*>, name: String) {
        cls.getDeclaredMethod(name, cls).apply { isAccessible = true }.invoke(null, target)
    }

    /** Runs the private one-argument method [name] of [target]'s class [cls] with [arg] of type [argType]. */
    @JvmStatic
    fun run1(target: Any, cls: Class<*>, name: String, argType: Class<*>, arg: Any?) {
        cls.getDeclaredMethod(name, argType).apply { isAccessible = true }.invoke(target, arg)
    }
}
