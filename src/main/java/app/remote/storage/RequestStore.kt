/*
 * A single shared set of request ids, so each id appears at most once.
 */
package app.remote.storage

/** The storage downloads still running, by request id; a finished one leaves. */
object RequestStore {
    val requests: MutableSet<String> = HashSet()
}
