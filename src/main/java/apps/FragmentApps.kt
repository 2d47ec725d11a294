package apps

import com.bravovik.SkyDERemote.R
import feature.FeaturePage
import features.FeatureType

/** The apps tab of the remote screen. */
class FragmentApps : FeaturePage(FeatureType.APPS, R.string.feature_apps) {
    /** The remote whose apps the page shows. */
    var remoteUid: String? = null

    fun fetchData(remote: String) {
        remoteUid = remote
    }
}
