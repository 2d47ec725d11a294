package com.bravovik.SkyDERemote.topstrip.top

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.clicks.ActionRunnable
import app.touch.PressTouchListener
import app.ui.input.DispatchRunnable

/** The strip of saved items over the smart remote; hidden while the item bank is open. */
class TopStripView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** Shows the strip with a fade-in, or hides it. */
    fun setShown(shown: Boolean) {
        if (shown) {
            alpha = 0f
            visibility = VISIBLE
            animate().alpha(1f).setDuration(250).start()
        } else {
            visibility = GONE
        }
    }

    class Binding(val itemsRVContainer: ConstraintLayout)

    /** The strip's rounded box that holds its slots. */
    val binding = Binding(ConstraintLayout(context))

    init {
        addView(binding.itemsRVContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        post(ActionRunnable(this, 6))
        post(DispatchRunnable(5, binding.itemsRVContainer, this))
    }

    /** Opens the item bank; set by the tab that shows the strip. */
    var onOpenBank: (() -> Unit)? = null

    /** The touch of the strip's "open" cell. */
    val cellTouchListener = PressTouchListener({ onOpenBank?.invoke() }, 0.0f, 6)
}
