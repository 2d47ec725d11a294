/*
 * A settings row whose only child is a title TextView, made in code and added when the binding is
 * built.
 */
package com.bravovik.SkyDERemote.viewsused.settings

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** A settings row that is a single title. */
class SettingsListItemText(context: Context) : FrameLayout(context) {
    class Binding(private val root: SettingsListItemText, val settingsItemTitle: TextView) : ViewBinding {
        override fun getRoot() = root
    }

    val binding = Binding(this, TextView(context).also { addView(it) })
}
