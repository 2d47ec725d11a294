// Stand-in for the Balloon tooltip (com.github.skydoves balloon, served) under the obfuscated names
// the app bundled it as: e is Balloon.Builder, l_2 is Balloon, d / m_2 wrap its dismiss listener.
// Hands on to the served Balloon.
package X7

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.PopupWindow
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec

/** Balloon.Builder: k arrow size (px), l arrow position, q background, r corner radius (px), t text colour, v typeface. */
class e(val context: Context) {
    @JvmField var k = 0
    @JvmField var l = 0.5f
    @JvmField var q = 0
    @JvmField var r = 0f
    @JvmField var t = 0
    @JvmField var S = 0
    @JvmField var v: Typeface? = null
    @JvmField var E: Any? = null
    @JvmField var wrapWidth = false
    @JvmField var wrapHeight = false
    @JvmField var arrowOrientation = 1

    /** Wraps the width to the content. */
    fun c() { wrapWidth = true }

    /** Wraps the height to the content. */
    fun a() { wrapHeight = true }

    /** The arrow's side, as an unboxed ArrowOrientation (ordinal + 1); showing aligned to the anchor turns it to face the anchor. */
    fun b(value: Int) { arrowOrientation = value }
}

/** Balloon: [d_2] its popup window, [f] whether it shows, [c].g its content. */
class l_2(context: Context, builder: e) {
    /**
     * S and E are never passed to Balloon.
     */
    val balloon: Balloon = Balloon.Builder(context).apply {
        setArrowSize(builder.k)
        setArrowPosition(builder.l)
        setArrowOrientation(ArrowOrientation.entries[builder.arrowOrientation - 1])
        setBackgroundColor(builder.q)
        setCornerRadius(builder.r)
        setTextColor(builder.t)
        builder.v?.let { setTextTypeface(it) }
        if (builder.wrapWidth) setWidth(BalloonSizeSpec.WRAP)
        if (builder.wrapHeight) setHeight(BalloonSizeSpec.WRAP)
        // The text is always one space, because the builder carries no text.
        setText(" ")
    }.build()

    class Content(val g: View)

    val c = Content(balloon.getContentView())
    val d_2: PopupWindow get() = balloon.bodyWindow
    val f: Boolean get() = balloon.isShowing

    /** Shows the balloon above [anchor], [x] px along it. */
    fun n(x: Int, anchor: View, y: Int) = balloon.showAlignTop(anchor, x, y)

    /** Moves the shown balloon to [x] px along [anchor]. */
    fun o(anchor: View, x: Int) = balloon.updateAlignTop(anchor, x, 0)
}

/** Balloon's dismiss listener holder. */
class m_2(val listener: () -> Unit)

/** Balloon's window dismiss hook: finishes the balloon's own dismiss, then tells [listener]. */
class d(val balloon: l_2, val listener: m_2) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        balloon.balloon.dismiss()
        listener.listener()
    }
}
