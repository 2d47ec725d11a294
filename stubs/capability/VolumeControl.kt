// Stand-in for the bundled TV-control library's volume capability (renamed, not served).
package capability

import app.adapter.MultiRoleDelegate
import listener.VolumeListener

interface VolumeControl {
    fun volumeUp(listener: MultiRoleDelegate)
    fun volumeDown(listener: MultiRoleDelegate)
    fun setMute(mute: Boolean, listener: MultiRoleDelegate)
    fun getVolume(listener: VolumeListener) {}
}
