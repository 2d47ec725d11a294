/*
 * A single-method interface, so a Kotlin lambda can implement it.
 */
package callbacks

import session2.SessionState

/** Told once the user has switched the session mode, so the screen can move on. */
fun interface StateChangeCallback {
    fun onStateChanged(newState: SessionState)
}
