package app.tasks2

import com.bravovik.SkyDERemote.R
import feature.FeaturePage
import features.FeatureType

/** The smart (touch pad) tab of the remote screen. */
class FragmentSmart : FeaturePage(FeatureType.TOUCH_PAD, R.string.feature_smart)
