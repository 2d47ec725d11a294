package adconfig

typealias AdConfigHolder = holders.AdConfigHolder
