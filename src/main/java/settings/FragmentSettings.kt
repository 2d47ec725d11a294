package settings

import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import feature.FeaturePage
import features.FeatureType
import updates.CapabilityRegistry

/** The settings tab of the remote screen; once seen, the top bar's red dot goes. */
class FragmentSettings : FeaturePage(FeatureType.SETTINGS, R.string.feature_settings) {
    override fun onResume() {
        super.onResume()
        App.prefs().p.edit().putBoolean(CapabilityRegistry.redDotKeyPrimary, false)
            .putBoolean(CapabilityRegistry.redDotKeySecondary, false).apply()
    }
}
