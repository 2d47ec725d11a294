/*
 * Builds the remote screen's top bar from lists it is given: one tab per feature and one button
 * per capability, each forwarding its click to the TopBarCallback. The selected tab is tracked by
 * the view's isSelected flag and drawn in the selected or idle colour. Mic and info follow the
 * top-bar mode, and the whole bar can fade or have its buttons turned off.
 */
package com.bravovik.SkyDERemote.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.topbar.TopBarMode
import buttons.ButtonAction
import com.bravovik.SkyDERemote.R
import features.FeatureType
import header.TopBarCallback
import app.ui.clicks.ActionRunnable
import utils.setChildrenEnabled

/** The remote screen's top bar: a tab per feature, a button per capability, mic, info and the settings red dot. */
class TopBarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val binding: TopBarBinding

    private var callback: TopBarCallback? = null
    private var features: List<FeatureType> = emptyList()

    init {
        orientation = VERTICAL
        // Inflated into this view before the binding lookups below, which need the children to
        // exist.
        LayoutInflater.from(context).inflate(R.layout.top_bar, this)
        binding = TopBarBinding(
            this, findViewById(R.id.featuresRecycler), findViewById(R.id.capabilitiesHolder),
            findViewById(R.id.micBtn), findViewById(R.id.infoBtn), findViewById(R.id.settingsRedDotIndicator)
        )
    }

    fun setCallback(callback: TopBarCallback) {
        this.callback = callback
        // The same object also becomes host, so the two match after this call.
        host = callback
    }

    fun setFeatures(features: List<FeatureType>) {
        this.features = features
        // Old tabs are removed first, so child i is always the tab of features[i]; setFeature
        // relies on that.
        binding.featuresRecycler.removeAllViews()
        for (feature in features) {
            binding.featuresRecycler.addView(button(feature.name) {
                // A tap marks its own tab before the callback hears of it.
                setFeature(feature.id)
                callback?.onFeatureSelected(feature)
            })
        }
        post(ActionRunnable(this, 1))
    }

    fun setCapabilities(actions: List<ButtonAction>) {
        binding.capabilitiesHolder.removeAllViews()
        // No list is kept; each call replaces all capability buttons.
        for (action in actions) binding.capabilitiesHolder.addView(button(action.name) { callback?.onButtonSelected(action) })
    }

    /** Marks the tab of the feature with [id] as the open one. */
    fun setFeature(id: Int) {
        features.forEachIndexed { i, feature ->
            val tab = binding.featuresRecycler.getChildAt(i)
            // Exactly the tabs whose feature id equals id are selected; an id that no feature has
            // leaves every tab idle.
            tab.isSelected = feature.id == id
            tab.setBackgroundColor(context.getColor(if (tab.isSelected) R.color.tabSelected else R.color.tabIdle))
        }
    }

    /** While a panel such as the item bank is open over the screen, the bar's buttons are off. */
    fun updateState(panelOpen: Boolean, host: Any?) {
        setChildrenEnabled(!panelOpen)
    }

    private fun button(label: String, onClick: () -> Unit) =
        (LayoutInflater.from(context).inflate(R.layout.top_bar_button, this, false) as TextView).apply {
            text = label
            setOnClickListener { onClick() }
        }

    /** While the remote picker's list is open, the bar's buttons are off. */
    fun setMenuShown(shown: Boolean, host: Any?) = updateState(shown, host)

    /** Shows or hides the mic and info buttons for [mode]; [animate] fades them instead of switching at once. */
    fun update(animate: Boolean, mode: TopBarMode) {
        val visibility = if (mode == TopBarMode.ONLINE) VISIBLE else GONE
        for (button in listOf(binding.micBtn, binding.infoBtn)) {
            button.visibility = visibility
            // Only a button that is turning visible fades, from alpha 0 to 1; hiding is immediate.
            if (animate && visibility == VISIBLE) {
                button.alpha = 0f
                button.animate().alpha(1f).start()
            }
        }
    }

    /** Slides the bar out of sight (or back) over [duration] ms, then runs [endAction]. */
    fun setHidden(hidden: Boolean, duration: Long, endAction: Runnable?) {
        animate().alpha(if (hidden) 0f else 1f).setDuration(duration).withEndAction {
            // Visibility is set only at the end: a hidden bar leaves the layout after its fade,
            // and a bar shown from GONE stays out of sight until its fade is over.
            visibility = if (hidden) GONE else VISIBLE
            endAction?.run()
        }.start()
    }

    /** The screen the bar belongs to (its callback); a posted render skips a destroyed one. */
    var host: Any? = null
    val controller = TopBarController()
}

/** Draws the bar's state: each feature tab in its selected or idle colour. */
class TopBarController {
    /**
     * Recolours every tab from its isSelected flag, by the same rule as setFeature, without
     * changing which tab is selected.
     */
    fun render(binding: TopBarBinding, animated: Boolean, force: Boolean) {
        val tabs = binding.featuresRecycler
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i)
            tab.setBackgroundColor(tab.context.getColor(if (tab.isSelected) R.color.tabSelected else R.color.tabIdle))
        }
    }
}
