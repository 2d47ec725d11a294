/*
 * A layout-timing helper that lets remote-screen code run size-dependent work once a view has real
 * dimensions.
 */
package util

import android.view.View
import androidx.core.view.doOnNextLayout

/** View helpers of the remote screen. */
object LayoutUtils {
    /** Runs [action] once [view] is laid out: now if it is and [nextLayout] is false, else after its next layout. */
    @JvmStatic
    fun onViewReady(view: View, nextLayout: Boolean, action: () -> Unit) {
        // doOnNextLayout fires once, on the next layout pass only.
        if (view.isLaidOut && !nextLayout) action() else view.doOnNextLayout { action() }
    }
}
