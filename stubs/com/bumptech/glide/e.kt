// Stand-in for Firestore's util.Assert (obfuscated name): hardAssert.
package com.bumptech.glide

object e {
    @JvmStatic
    fun m(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, *args))
    }
}
