/*
 * Two flags that callers read and flip; they start as allowed to expand and not yet scrolled.
 * isBound checks only that an adapter is set, not that items are loaded.
 */
package tasks

import databinding.RemoteBinding

/** The remote's floating list state: whether a tap may open it, and whether it scrolled to its pick. */
class EndFeatureDetector(val host: Any?) {
    var autoExpand = true
    var hasScrolled = false

    /** Whether [binding]'s list already has its adapter. */
    fun isBound(binding: RemoteBinding) = binding.recyclerView.adapter != null
}
