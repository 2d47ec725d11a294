package tvconnection

/** Told of the Samsung TV link (the Samsung issue). */
interface TvConnectionListener {
    var linked: Boolean
    fun invalidateData()
    fun onError(error: Error?)
    fun onDisconnected()
}
