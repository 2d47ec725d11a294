/*
 * Bridges the observer interface to inherited methods: each callback forwards to onConnected,
 * postKeyValue, onConnectionFailed or openKeyboard, and subclasses only supply the context.
 */
package base

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.connection.state.DataValue
import app.viewmodel.ConnectorObserver
import connection.ConnectorOwner
import connectors.TaggedHolder
import input.InputOwner

/** A remote's model: hands what its connector reports on to the owner's callbacks. */
abstract class RemoteBase : ConnectorObserver, ConnectorOwner, InputOwner {

    /**
     * Live data for observers of connection values; nothing here posts to it.
     */
    val dataValue = MutableLiveData<DataValue>()

    abstract fun provideContext(): Context?

    override fun getContext(): Context? = provideContext()
    override fun onConnectorAttached(connector: TaggedHolder) = onConnected(connector)
    override fun showProgress(message: String, progress: Float?) = postKeyValue(message, progress)
    override fun onError(exception: Exception) = onConnectionFailed(exception)
    override fun popOpenKeyboard() = openKeyboard()
}
