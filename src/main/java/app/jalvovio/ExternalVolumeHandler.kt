package app.jalvovio

import android.util.Log
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import control.ControlDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.AppPreferences
import session.ConnectionSessionManager
import session.VolumeState
import app.viewmodel.RemoteViewModel
import volume.VolumeAction

suspend fun externalVolumeHandler(activity: SmartOnlineContainerActivity, viewModel: RemoteViewModel, action: VolumeAction) {
    // The manager is created here when missing, so the !! below holds.
    if (activity.sessionManager == null) {
        val manager = ConnectionSessionManager(0)
        manager.host = activity
        activity.sessionManager = manager
    }
    withContext(Dispatchers.Main) {
        prepareExternalVolume(activity)
    }
    val observer = activity.sessionManager!!

    // A null device, or one whose i() is false, clears the device and resets the session.
    val registry = observer.device as Y.c_2?
    if (registry != null && registry.i()) {
        val target = App.instance

        val storedName = AppPreferences.instance().getString("last_external_volume_device_name", null)
        val storedAddress = AppPreferences.instance().getString("last_external_volume_device_address", null)

        var targetDevice: ContactableDevice? = null

        // A target exists only when both the name and the address are stored. Otherwise the
        // registry is emptied and the session reset.
        if (storedName != null && storedAddress != null) {
            targetDevice = ContactableDevice(storedName, storedAddress)
        }

        if (targetDevice != null) {
            val listener = ControlDispatcher(observer, 1)
            val volumeState = observer.volumeState as VolumeState

            // Find the best capability
            var maxPriority = 1
            var best: k0.a_2? = null

            // Only values assignable to k0.o_2 are considered. The first match is taken, and a
            // later one replaces it only if its priority is nonzero and maps to a strictly higher
            // g3.c_2.i value.
            val iterator = registry.k.values.iterator()
            while (iterator.hasNext()) {
                val el = iterator.next() as f0.f
                val clazz = k0.o_2::class.java

                if (!clazz.isAssignableFrom(el.javaClass)) {
                    continue
                }

                val capability = if (k0.o_2::class.java.isAssignableFrom(el.javaClass)) {
                    el as k0.a_2
                } else null

                val priority = el.i()

                if (best == null) {
                    if (priority == 0 || priority == 1) {
                        Log.w(
                            "Connect SDK", "We found a mathcing capability class, but no " +
                                    "priority level for the class. Please check " +
                                    "\"getPriorityLevel()\" in your class"
                        )
                    }
                } else {
                    if (priority == 0) continue
                    if (maxPriority == 0 || g3.c_2.i(priority) <= g3.c_2.i(maxPriority)) {
                        continue
                    }
                }

                best = capability
                maxPriority = priority
            }

            var frameworkImpl = best as k0.o_2?
            if (frameworkImpl != null) {
                // Ordinal 0 calls d and 1 calls a. Ordinal 2 passes the current mute flag to b,
                // then flips the local flag. Other ordinals do nothing.
                when (action.ordinal) {
                    0 -> {
                        frameworkImpl.d(listener)
                    }

                    1 -> {
                        frameworkImpl.a(listener)
                    }

                    2 -> {
                        frameworkImpl.b(
                            volumeState.muted,
                            listener
                        )
                        volumeState.muted = !volumeState.muted
                    }
                }
            }
        } else {
            val connectable = registry.j
            for (d in connectable) {
                registry.j.remove(d)
            }
            registry.a()

            observer.device = null
            observer.reset()
        }
    } else {
        observer.device = null
        observer.reset()
    }
}
