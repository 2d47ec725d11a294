package app.jalvovio

import android.os.Looper
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import device.DeviceRecord
import discovery.DeviceRegistry
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lantv.LanTvStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import volume.VolumeAction

@RunWith(RobolectricTestRunner::class)
class ExternalVolumeHandlerTest {

    @Test
    fun volumeKeysReachTheConnectedTvAndWithoutOneTheSessionResets() {
        val tv = LanTvStandIn("Living room")
        // Setting the registry as DeviceRegistry.instance means that code reading the shared
        // instance sees the device reported below.
        val registry = DeviceRegistry(App.instance).also { DeviceRegistry.instance = it }
        registry.reportDevice(DeviceRecord().apply { setIp("127.0.0.1"); port = tv.port; displayName = "Living room" })
        val device = registry.allDevices.values.single()
        device.connect()
        App.prefs().putString("last_external_volume_device_name", "Living room")
        App.prefs().putString("last_external_volume_device_address", "127.0.0.1")
        val activity = SmartOnlineContainerActivity()
        val viewModel = RemoteViewModel()

        fun press(action: VolumeAction) {
            MainScope().launch { externalVolumeHandler(activity, viewModel, action) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        press(VolumeAction.VOLUME_UP)
        press(VolumeAction.VOLUME_DOWN)
        press(VolumeAction.MUTE)
        assertEquals(listOf("VolumeUp", "VolumeDown", "VolumeMute"), tv.keys)

        // Once the device is disconnected, a press clears the session manager's device instead of
        // sending a key, so the TV's key count stays at 3.
        device.disconnect()
        press(VolumeAction.VOLUME_UP)
        assertNull(activity.sessionManager!!.device)
        assertEquals(3, tv.keys.size)
        tv.close()
    }
}
