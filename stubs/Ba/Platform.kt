// Stand-in for OkHttp's internal Platform (obfuscated Ba.Platform), used by the connection-pool
// part bundled inside app.connection.TvConnection: `a` is the current platform, `j` logs a leak.
package Ba

open class Platform {
    /**
     * Prints to stdout, where OkHttp's Platform logs a warning.
     */
    fun j(stackTrace: Any?, message: String) {
        println(message + (stackTrace?.let { " ($it)" } ?: ""))
    }

    companion object {
        @JvmField
        val a = Platform()
    }
}
