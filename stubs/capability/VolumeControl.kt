// Stand-in for the bundled TV-control library's volume capability (renamed, not served).
package capability

import app.adapter.ResponseListener
import listener.VolumeListener

interface VolumeControl {
    fun volumeUp(listener: ResponseListener)
    fun volumeDown(listener: ResponseListener)
    fun setMute(mute: Boolean, listener: ResponseListener)
    fun getVolume(listener: VolumeListener) {}
}
