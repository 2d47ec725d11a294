/*
 * Both classes are read-only holders that return what they were built with. instructions may be
 * null, and the smart tab then shows no presentation.
 */
package app.config.smart

/** The smart remote's config: the instructions shown the first time its tab opens. */
class SmartRemoteConfig(private val instructions: SmartInstructions?) {
    fun instructions(): SmartInstructions? = instructions
}

/** The instruction slides, one text each. */
class SmartInstructions(private val slides: List<String>) {
    fun slides(): List<String> = slides
}
