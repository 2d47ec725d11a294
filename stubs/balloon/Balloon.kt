// Stands for the Balloon tooltip library (com.github.skydoves) under the names the app's code
// uses (balloon.Balloon, BalloonBuilder, ArrowAlignment, DismissHandler, BalloonDismissListener):
// thin wrappers that hand on to the served com.skydoves.balloon.Balloon.
package balloon

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.overlay.OverlayPopup
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.BalloonAnimation

enum class ArrowAlignment(val orientation: ArrowOrientation) {
    TOP(ArrowOrientation.TOP), BOTTOM(ArrowOrientation.BOTTOM)
}

/** The settings a Balloon is built from. */
class BalloonBuilder(val context: Context) {
    var marginLeft = 0
    var marginTop = 0
    var marginRight = 0
    var marginBottom = 0
    var autoDismiss = true
    var backgroundColor = 0
    var arrowSize = 0f
    var hasArrow = true
    var textColor = 0
    var arrowColor = 0
    var arrowAlignment = ArrowAlignment.BOTTOM
    var lineSpacing = 0f
    var textSize = 12f
    var typeface: Typeface? = null
    var enableOverlay = false
    var enableAnimation = false
    var width = ViewGroup.LayoutParams.WRAP_CONTENT
    var lifecycleOwner: LifecycleOwner? = null
    var radius = 0f

    fun setDefaults() {}
    fun setUpArrow() { arrowAlignment = ArrowAlignment.TOP }
    fun setCornerRadius(radius: Int) { this.radius = radius.toFloat() }
}

class BalloonBinding(val balloonArrow: View)

/** A tooltip over an anchor view. */
class Balloon(context: Context, b: BalloonBuilder) : OverlayPopup {
    val real = com.skydoves.balloon.Balloon.Builder(context)
        .setMarginLeft(b.marginLeft).setMarginTop(b.marginTop).setMarginRight(b.marginRight).setMarginBottom(b.marginBottom)
        .setDismissWhenTouchOutside(b.autoDismiss).setDismissWhenClicked(b.autoDismiss)
        .setBackgroundColor(b.backgroundColor).setArrowSize(b.arrowSize.toInt()).setIsVisibleArrow(b.hasArrow)
        .setTextColor(b.textColor).setArrowColor(b.arrowColor).setArrowOrientation(b.arrowAlignment.orientation)
        .setTextLineSpacing(b.lineSpacing).setTextSize(b.textSize).setIsVisibleOverlay(b.enableOverlay)
        .setBalloonAnimation(if (b.enableAnimation) BalloonAnimation.FADE else BalloonAnimation.NONE)
        .setWidth(b.width).setCornerRadius(b.radius).setText(" ")
        .apply { b.typeface?.let { setTextTypeface(it) } }
        .setLifecycleOwner(b.lifecycleOwner).build()

    val popupWindow: PopupWindow get() = real.bodyWindow
    val binding get() = BalloonBinding(real.getBalloonArrowView())
    val isShowing get() = real.isShowing

    /** The text view of the body. */
    val textView: TextView? get() = findText(real.getContentView())

    private fun findText(v: View): TextView? = v as? TextView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it)) } }

    fun contentWidth() = real.getContentView().measuredWidth

    fun showAt(xOffset: Int, anchor: View, yOffset: Int) = real.showAlignBottom(anchor, xOffset, yOffset)

    override fun dismiss() = real.dismiss()
}

fun interface DismissHandler {
    fun onDismissed()
}

class BalloonDismissListener(val balloon: Balloon, val handler: DismissHandler) : PopupWindow.OnDismissListener {
    override fun onDismiss() = handler.onDismissed()
}
