/*
 * Holds one Adapter state: the positions of downloading rows and the active item with its holder.
 */
package previewlist

/** The media preview list's state: rows downloading and the playing one. */
class PreviewSession {
    class Adapter {
        val downloadingPositions = ArrayList<Int>()
        var activeItem: Any? = null
        var activeHolder: Any? = null
    }

    val adapter = Adapter()
}
