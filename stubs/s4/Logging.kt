// Stands for datatransport's logging helper (obfuscated s4.u_2): k(tag) gives the log tag.
package s4

object u_2 {
    /**
     * Always the whole prefixed tag; datatransport's helper cuts it to 23 characters before
     * Android 8.0.
     */
    @JvmStatic fun k(tag: String) = "TRuntime.$tag"
}
