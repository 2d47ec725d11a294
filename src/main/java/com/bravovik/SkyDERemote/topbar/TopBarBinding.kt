/*
 * Holds the top bar's views: five are passed in when the bar is built, and three more are looked
 * up on each access.
 */
package com.bravovik.SkyDERemote.topbar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bravovik.SkyDERemote.R
import androidx.viewbinding.ViewBinding

/** The views of the top bar (layout top_bar). */
class TopBarBinding(
    private val rootView: TopBarView,
    val featuresRecycler: LinearLayout,
    val capabilitiesHolder: LinearLayout,
    val micBtn: View,
    val infoBtn: View,
    val settingsRedDotIndicator: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * A getter, not a field, so every read runs findViewById on the bar again.
     */
    val menuButton: View get() = rootView.findViewById(R.id.menuButton)
    val titleView: TextView get() = rootView.findViewById(R.id.titleView)
    val titlesRedDotIndicator: View get() = rootView.findViewById(R.id.titlesRedDotIndicator)
}
