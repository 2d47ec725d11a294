package features

/** The screens a remote offers. */
enum class FeatureType { REMOTE, TOUCH_PAD, MEDIA }
