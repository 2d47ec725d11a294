package com.bravovik.SkyDERemote.topstrip.top

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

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
}
