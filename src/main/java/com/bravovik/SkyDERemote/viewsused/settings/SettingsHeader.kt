package com.bravovik.SkyDERemote.viewsused.settings

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A section title in the settings and help lists. */
class SettingsHeader(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
