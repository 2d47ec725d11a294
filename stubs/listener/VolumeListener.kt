// Stand-in for the bundled TV-control library's volume result listener (renamed, not served).
package listener

interface VolumeListener {
    fun onSuccess(volume: Float)
    fun onError(error: Exception)
}
