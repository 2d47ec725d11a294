/*
 * A single-method interface, so a lambda can serve as the callback.
 */
package app.action

/** Told when a watched text changes (TextChangeWatcher's default mode). */
fun interface ActionCallback {
    fun onChanged()
}
