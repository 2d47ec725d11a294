/*
 * Log helpers that format the message with String.format and its arguments, then write it to
 * Logcat: o and n at debug level, A at warning level.
 */
package com.bumptech.glide

/** Firestore's Logger under its obfuscated name (library internals): debug (o at a level), n, warn (A). */
object f {
    @JvmStatic
    fun o(level: Int, tag: String, message: String, vararg args: Any?) { android.util.Log.d(tag, String.format(message, *args)) }

    @JvmStatic
    fun n(tag: String, message: String, vararg args: Any?) = o(1, tag, message, *args)

    @JvmStatic
    fun A(tag: String, message: String, vararg args: Any?) { android.util.Log.w(tag, String.format(message, *args)) }
}
