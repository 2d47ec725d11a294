/*
 * Tab order matters: id is the ordinal, so reordering changes every id.
 */
package features

/** The screens a remote offers, in the order of the top bar's tabs: apps, TV, smart, remote, settings. */
enum class FeatureType {
    APPS, MEDIA, TOUCH_PAD, REMOTE, SETTINGS;

    val id: Int get() = ordinal
}
