// Stand-in for bundled Firestore/Guava assertion and logging helpers under an obfuscated name
// (not Glide's): m is a hard assert, e logs a caught error.
package com.bumptech.glide

object e {
    @JvmStatic
    fun m(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(message, *args))
    }

    @JvmStatic
    fun e(error: Throwable) = error.printStackTrace()
}
