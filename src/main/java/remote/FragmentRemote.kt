package remote

import androidx.fragment.app.Fragment
import com.bravovik.SkyDERemote.R
import feature.FeatureHost
import features.FeatureType

/** The remote pad tab: key views whose tag names the key they send. */
class FragmentRemote : Fragment(R.layout.remote_pad), FeatureHost {
    override val feature: FeatureType get() = FeatureType.REMOTE
}
