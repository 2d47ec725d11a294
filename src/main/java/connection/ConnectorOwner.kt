/*
 * Contract for a remote that hears a connector connect or fail and receives key values.
 */
package connection

import connectors.TaggedHolder

/** A remote that owns a box connector and hears how it connects. */
interface ConnectorOwner {
    fun provideConnectorListener(): ConnectorListener
    fun onConnectionFailed(e: Exception)
    fun onConnected(connector: TaggedHolder)
    fun postKeyValue(keyValue: String, index: Float?)
}
