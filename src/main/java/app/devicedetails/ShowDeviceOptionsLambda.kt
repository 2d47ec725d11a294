/*
 * A suspend function object: each invoke builds a holder for the saved device and runs
 * LoadAvatarsCoroutine with that holder on the IO dispatcher.
 */
package app.devicedetails

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.holder.ScopedHolder
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.devices.LoadAvatarsCoroutine

class ShowDeviceOptionsLambda(
    private val layout: ConstraintLayout,
    private val device: SavedContactableDevice,
    private val view: BottomDeviceDetailsDialogView,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused. The caller suspends until LoadAvatarsCoroutine finishes on the
     * IO dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The holder's onChoice writes the picked avatar and typed nickname onto device, then
        // launches the save in the sheet's scope. The kind 14 is stored as given.
        val holder = ScopedHolder(view, device, context, 14)
        withContext(Dispatchers.IO, LoadAvatarsCoroutine(layout, device, holder))
    }
}
