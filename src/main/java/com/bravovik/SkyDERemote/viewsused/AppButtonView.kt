package com.bravovik.SkyDERemote.viewsused

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The app's plain button. */
class AppButtonView(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
