/*
 * Implementers write only the three on…Action methods, and the library-named methods forward to
 * them.
 */
package app.capability

import app.adapter.ResponseListener

/** Volume control of an external device: the library's VolumeControl under the names the device calls it by. */
interface VolumeActionControl : capability.VolumeControl {
    fun onVolumeUpAction(listener: ResponseListener)
    fun onVolumeDownAction(listener: ResponseListener)
    fun onMuteAction(unmuted: Boolean, listener: ResponseListener)
    override fun volumeUp(listener: ResponseListener) = onVolumeUpAction(listener)
    override fun volumeDown(listener: ResponseListener) = onVolumeDownAction(listener)
    /**
     * The flag is passed unchanged to the parameter named unmuted.
     */
    override fun setMute(mute: Boolean, listener: ResponseListener) = onMuteAction(mute, listener)
}
