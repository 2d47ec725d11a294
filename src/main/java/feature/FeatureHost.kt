/*
 * Lets the remote screen ask a fragment which FeatureType tab it shows.
 */
package feature

import features.FeatureType

/** A fragment that shows one feature of the remote screen. */
interface FeatureHost {
    val feature: FeatureType
}
