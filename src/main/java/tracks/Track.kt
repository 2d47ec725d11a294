/*
 * A plain mutable holder whose three fields all start null.
 */
package tracks

/** A music track: its shown name, file name and extension. */
class Track {
    var displayName: String? = null
    var fileName: String? = null
    var extension: String? = null
}
