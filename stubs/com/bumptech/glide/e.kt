// Stand-in for library internals merged under one obfuscated name (not Glide's): Firestore's
// util.Assert (m: hardAssert) and a caught-error log (e).
package com.bumptech.glide

object e {
    @JvmStatic
    fun m(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, *args))
    }

    @JvmStatic
    fun e(error: Throwable) = error.printStackTrace()
}
