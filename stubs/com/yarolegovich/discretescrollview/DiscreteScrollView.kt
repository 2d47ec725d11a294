// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): a horizontal
// carousel, here a RecyclerView that snaps one card at a time.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class DiscreteScrollView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        // Always horizontal; the library reads orientation from its dsv_orientation attribute.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
    }
}
