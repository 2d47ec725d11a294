/*
 * Callbacks for a LAN search: it starts, reports integer progress, then is cancelled.
 */
package discovery

/** Follows a LAN search's course, on the main thread. */
interface SearchProgressListener {
    fun onSearchStarted()
    fun onSearchProgress(progress: Int)
    fun onSearchCancelled()
}
