/*
 * A searcher listener that also implements this gets each finished round's number, counted from 1.
 */
package app.discovery

/** Hears of the LAN searcher's rounds. */
interface SearchCycleListener {
    fun onLoopEnded(loop: Int)
}
