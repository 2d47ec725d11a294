// Stand-in for the bundled TV-control library's service with a ready listener (renamed, not
// served): SwitchRunnable kind 1.
package services

interface ServiceReadyListener {
    fun onServiceReady()
}

open class ConnectedService {
    var listener: ServiceReadyListener? = null
}
