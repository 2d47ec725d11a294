/*
 * Reads the avatar list from an XML resource and opens the avatar picker for a saved device.
 * loadAvatars walks the parser and collects each avatar tag that has both a name and a resource.
 * It records the counter value at the tag whose name matches the device's avatar, then switches to
 * the main dispatcher to show the dialog. LoadAvatarsCoroutine wraps that call as a suspend block
 * that takes a coroutine scope.
 */
package ui.devices

import androidx.constraintlayout.widget.ConstraintLayout
import app.brarolor.DeviceListItem
import app.ui.input.ChoiceListener
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

suspend fun ConstraintLayout.loadAvatars(device: SavedContactableDevice, callback: ChoiceListener) {
    val avatarIndex = Ref.ObjectRef<Int?>()
    val avatars = LinkedList<DeviceListItem>()
    var index = 0
    resources.getXml(R.xml.avatars).apply {
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name == "avatar") {
                val avatarName = getAttributeValue(null, "name")
                val avatarResource = getAttributeResourceValue(null, "resource", 0)
                // A resource of 0 is the default returned when the attribute is absent, so here it
                // marks a missing resource.
                if (avatarName != null && avatarResource != 0) {
                    avatars.add(DeviceListItem(avatarName, img = avatarResource))
                    if (avatarName == device.avatarName) {
                        avatarIndex.element = index
                    }
                }
                index++
            }
            next()
        }
    }.close()
    withContext(Dispatchers.Main) {
        showAvatarDialog(this@loadAvatars, avatarIndex, avatars, device, callback)
    }
}

/** loadAvatars as the block that the device details run: withContext(IO, LoadAvatarsCoroutine(…)). */
class LoadAvatarsCoroutine(
    private val layout: ConstraintLayout,
    private val device: SavedContactableDevice,
    private val callback: ChoiceListener,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = layout.loadAvatars(device, callback)
}
