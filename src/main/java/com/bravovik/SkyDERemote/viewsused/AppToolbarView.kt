package com.bravovik.SkyDERemote.viewsused

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** The app's screen toolbar. */
class AppToolbarView(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs)
