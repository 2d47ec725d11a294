/*
 * Mutable and process-wide, so any change is seen everywhere.
 */
package ports

/** The TCP ports on which a Sky box may take remote key frames: Sky Q boxes, then older Sky+ boxes. */
object PortCache {
    val ports: MutableList<Int> = mutableListOf(49160, 5900)
}
