/*
 * Exposes the controller's connect call as a suspending extension.
 */
package app.viewmodel

import android.content.Context

suspend fun ConnectionController.connectorWait(context: Context) {
    connect(context)
}
