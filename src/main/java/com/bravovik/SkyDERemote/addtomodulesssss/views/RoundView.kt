package com.bravovik.SkyDERemote.addtomodulesssss.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The rounded top of the sheet (its background shows the shape). */
class RoundView(context: Context, attrs: AttributeSet?) : View(context, attrs)
