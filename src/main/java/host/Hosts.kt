package host

/** The remote screen as its fragments see it (the same type as feature.ActivityHost). */
typealias ActivityHost = feature.ActivityHost

/** A feature fragment of the remote screen (the same type as feature.FeatureHost). */
typealias FeatureHost = feature.FeatureHost
