// Stand-in for a media player library's playback controller (obfuscated, not served): kind 8.
package playback

import shared.StateDefaults

sealed class PlaybackState {
    object Initial : PlaybackState()
}

open class PlaybackController {
    open fun needsReset(): Boolean = false
    open fun updateState(state: PlaybackState, defaults: StateDefaults) {}
}
