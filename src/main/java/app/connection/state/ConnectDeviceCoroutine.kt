/*
 * Starts a connection to a device. It binds the context and scope to the view model, then posts
 * Reset so observers drop earlier state. Then it runs the helper's last connector on the IO
 * dispatcher and suspends until that returns.
 */
package app.connection.state

import android.content.Context
import app.viewmodel.runLastConnector
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun connectDevice(viewModel: RemoteViewModel, context: Context, lifecycleScope: CoroutineScope, device: ContactableDevice) {
        lifecycleScope.let {
            viewModel.attachContext(context, it)
            viewModel.dataValue.postValue(Reset)
            val connectorHelper = viewModel.connectorHelper

            withContext(Dispatchers.IO) {
                connectorHelper.runLastConnector(device, context)
            }
        }
}
