package app.capability

import app.adapter.MultiRoleDelegate

/** Volume control of an external device: the library's VolumeControl under the names the device calls it by. */
interface AlgorithmLookup : capability.VolumeControl {
    fun onVolumeUpAction(listener: MultiRoleDelegate)
    fun onVolumeDownAction(listener: MultiRoleDelegate)
    fun onMuteAction(unmuted: Boolean, listener: MultiRoleDelegate)
    override fun volumeUp(listener: MultiRoleDelegate) = onVolumeUpAction(listener)
    override fun volumeDown(listener: MultiRoleDelegate) = onVolumeDownAction(listener)
    override fun setMute(mute: Boolean, listener: MultiRoleDelegate) = onMuteAction(mute, listener)
}
