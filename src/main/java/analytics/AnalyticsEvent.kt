package analytics

/** The app's analytics events. */
enum class AnalyticsEvent { TOUCH_PAD_TAP }
