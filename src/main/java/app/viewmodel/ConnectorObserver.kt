/*
 * The callbacks a connector reports through: attachment, progress with an optional value, errors,
 * and the scope and context it may use.
 */
package app.viewmodel

import android.content.Context
import connectors.TaggedHolder
import kotlinx.coroutines.CoroutineScope

/** Hears how a box connector does. */
interface ConnectorObserver {
    fun onConnectorAttached(connector: TaggedHolder)
    fun showProgress(message: String, progress: Float?)
    fun onError(exception: Exception)
    fun getScope(): CoroutineScope?
    fun getContext(): Context?
    fun popOpenKeyboard()
}
