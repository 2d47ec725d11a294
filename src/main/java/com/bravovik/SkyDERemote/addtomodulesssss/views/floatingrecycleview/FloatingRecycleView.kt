package com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The list that floats over the remote screen's bottom edge. */
class FloatingRecycleView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
