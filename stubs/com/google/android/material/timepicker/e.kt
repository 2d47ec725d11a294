// Stand-in for a Material time-picker internal runnable body (obfuscated name): ActionRunnable's else branch.
package com.google.android.material.timepicker

class e(private val body: Runnable? = null) {
    fun c() { body?.run() }
}
