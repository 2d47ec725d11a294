package app.discovery

/** Hears of the LAN searcher's rounds. */
interface ActionListener {
    fun onLoopEnded(loop: Int)
}
