/*
 * A feature page that does two things. After its view is created, it posts a kind-24
 * DispatchRunnable that carries a pivot binding of that view. On every resume, it clears two flags
 * in preferences.
 */
package settings

import android.os.Bundle
import android.view.View
import app.databinding.SettingsPivotBinding
import app.ui.input.DispatchRunnable
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import feature.FeaturePage
import features.FeatureType
import updates.CapabilityRegistry

/** The settings tab of the remote screen; once seen, the top bar's red dot goes. */
class FragmentSettings : FeaturePage(FeatureType.SETTINGS, R.string.feature_settings) {
    /** The centre of the page, the pivot of its animations. */
    var centerX = 0f
    /**
     * The vertical pivot coordinate, paired with centerX. Both start at 0 until set.
     */
    var centerY = 0f
    /** Tags of the tabs that stay shown; the others fade out. */
    var visibleTags: List<Any> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted to the view's queue, so it runs after this callback returns and not during view
        // creation.
        view.post(DispatchRunnable(24, this, SettingsPivotBinding(view)))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first. Both keys change in one edit, and apply()
        // writes them asynchronously.
        App.prefs().preferences.edit().putBoolean(CapabilityRegistry.redDotKeyPrimary, false)
            .putBoolean(CapabilityRegistry.redDotKeySecondary, false).apply()
    }
}
