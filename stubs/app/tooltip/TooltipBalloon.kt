// Stand-in for Balloon's internals (obfuscated), read by TaskRunnable kind 8 (arrow placement):
// TooltipBalloon (its builder, body window, binding card, arrow helpers).
package app.tooltip

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

class TooltipBalloon(@JvmField val bodyWindow: PopupWindow, @JvmField val binding: Body) {
    @JvmField
    val builder = Builder()

    class Builder {
        @JvmField var arrowPositionRule = 1
        @JvmField var arrowOrientation = 1
        @JvmField var rtlLayout = false
        @JvmField var arrowElevation = 0f
        @JvmField var arrowSize = 0
        @JvmField var arrowVisible = true
    }

    class Body(@JvmField val card: View)

    fun refreshArrow() {}
    fun arrowPositionX(anchor: View): Float = anchor.x
    fun arrowPositionY(anchor: View): Float = anchor.y
    fun arrowForeground(arrow: ImageView, x: Float, y: Float): Drawable? = null
}
