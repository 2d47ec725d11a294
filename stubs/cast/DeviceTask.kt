// Stand-in for the bundled TV-control library's background task (renamed, not served). Kind 4:
// the service can't read the volume, so the listener hears "not supported".
package cast

import listener.VolumeListener

class DeviceTask(val kind: Int, val service: Any, val listener: VolumeListener, val flag: Boolean) : Runnable {
    override fun run() {
        listener.onError(UnsupportedOperationException("Not supported"))
    }
}
