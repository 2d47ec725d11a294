package app.navigation

import androidx.fragment.app.Fragment
import feature.ActivityHost
import feature.FeatureHost

/** The remote screen that hosts this feature tab; null when detached. */
fun FeatureHost.getHostActivity(): ActivityHost? = (this as Fragment).activity as? ActivityHost
