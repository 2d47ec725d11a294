/*
 * Turns off nested scrolling and overscroll effects for this list.
 */
package com.bravovik.SkyDERemote.addtomodulesssss

import androidx.recyclerview.widget.RecyclerView

/** The list takes no scroll of its own (it sits in a scrolling parent). */
fun RecyclerView.disableScrolling() {
    isNestedScrollingEnabled = false
    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}
