package remoteconfig

typealias AdConfig = adconfig.AdConfig
