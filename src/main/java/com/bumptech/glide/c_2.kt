package com.bumptech.glide

/** kotlin-reflect's class reader under its obfuscated name (library internals). */
object c_2 {
    /** The Kotlin class a loaded class is, if any. */
    @JvmStatic
    fun o(cls: Class<*>): e9.b? = null
}
