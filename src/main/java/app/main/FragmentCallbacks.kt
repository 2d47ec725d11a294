package app.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravovik.SkyDERemote.App
import feature.FeatureHost

/** Once a feature fragment is shown: it is the one to open next time, and the next swap may go. */
class FragmentCallbacks(private val activity: BaseRemoteActivity) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f !is FeatureHost || f.tag != "curr_frag") return
        App.prefs().putString("last_opened_feature", f.feature.name)
        activity.fragmentSwapAllowed = true
    }
}
