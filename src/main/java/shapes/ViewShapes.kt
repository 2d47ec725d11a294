/*
 * Clips a view to a rounded rectangle through an outline provider. The provider reads the view's
 * current size each time the outline is computed, so the shape follows later resizes.
 */
package shapes

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object ViewShapes {
    /** Clips [view] to a rectangle with corners of [radius] px. */
    @JvmStatic
    fun roundCorners(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) = outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
        // Without this flag the outline shapes only the shadow, and with it the content is clipped
        // as well.
        view.clipToOutline = true
    }
}
