// Stand-in for the bundled discovery library's listener (renamed, not served): told of discovery
// states through its emitter.
package devicestate

import states.VolumeConnectionState

fun interface StateEmitter {
    fun emit(state: VolumeConnectionState)
}

open class DiscoveryObserver(var emitter: StateEmitter? = null)
