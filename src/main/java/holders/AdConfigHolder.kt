package holders

import adconfig.AdConfig

/** Keeps the one ad config made at the start. */
object AdConfigHolder {
    @JvmStatic
    var instance: AdConfig? = null
}
