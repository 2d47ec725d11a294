/*
 * Detaches a view; a view without a ViewGroup parent is left as it is.
 */
package viewutils

import android.view.View
import android.view.ViewGroup

object ViewHelper {
    /** Takes [view] out of its parent. */
    @JvmStatic
    fun remove(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
