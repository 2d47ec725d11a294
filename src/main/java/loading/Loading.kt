/*
 * A base source loader whose load is empty for subclasses to fill, and a Runnable that calls it.
 */
package loading

/** Loads the TV's input sources; [load] runs on a background thread. */
open class SourceLoader {
    val sources = ArrayList<String>()
    open fun load() {}
}

/** Runs [loader]'s load. */
class LoadSourcesRunnable(private val loader: SourceLoader, private val kind: Int) : Runnable {
    override fun run() = loader.load()
}
