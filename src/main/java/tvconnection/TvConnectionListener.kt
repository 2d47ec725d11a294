/*
 * Callbacks through which the TV link reports its state, errors and disconnection.
 */
package tvconnection

/** Told of the Samsung TV link. */
interface TvConnectionListener {
    var linked: Boolean
    fun invalidateData()
    fun onError(error: Error?)
    fun onDisconnected()
}
