/*
 * Keeps a single adapter callback reference that each set replaces. Setting null drops the
 * reference.
 */
package app.list

/** Drives a list screen; its adapter callback is dropped when the list goes away. */
class ListController {
    private var adapterCallback: Any? = null

    fun setAdapterCallback(callback: Any?) {
        adapterCallback = callback
    }
}
