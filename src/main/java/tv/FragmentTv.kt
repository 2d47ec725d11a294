package tv

import com.bravovik.SkyDERemote.R
import feature.FeaturePage
import features.FeatureType

/** The TV (media) tab of the remote screen. */
class FragmentTv : FeaturePage(FeatureType.MEDIA, R.string.feature_tv)
