package app.capability

import app.adapter.MultiRoleDelegate

/** Volume control of an external device. */
interface AlgorithmLookup {
    fun onVolumeUpAction(listener: MultiRoleDelegate)
    fun onVolumeDownAction(listener: MultiRoleDelegate)
    fun onMuteAction(unmuted: Boolean, listener: MultiRoleDelegate)
}
