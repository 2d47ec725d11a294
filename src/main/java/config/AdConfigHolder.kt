package config

/** The one ad config, under the package the remote screen names it by. */
typealias AdConfigHolder = holders.AdConfigHolder
