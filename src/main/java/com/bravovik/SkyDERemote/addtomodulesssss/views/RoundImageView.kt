/*
 * Clips drawing to the view's outline, so the round shape comes from its background or outline
 * provider.
 */
package com.bravovik.SkyDERemote.addtomodulesssss.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A round image button. */
class RoundImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        clipToOutline = true
    }
}
