/*
 * Runs loadPrefetch on the frame on the main dispatcher and suspends until it returns.
 */
package app.jalvovio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prefetchCoroutine(frame: f0.j_2) {
    withContext(Dispatchers.Main) {
        loadPrefetch(frame)
    }
}
