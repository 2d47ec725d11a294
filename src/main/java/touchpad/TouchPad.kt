/*
 * Loads the touch pad's top strip in stages. SavedStripItems reads a map of slot to id from
 * preferences and turns it into a map of slot to StripItem. DeliverItemsLambda passes that map to
 * a callback. ApplyItemsLambda hands the strip view, the map and the slot count to MultiLambda
 * kind 3.
 */
package touchpad

import android.content.Context
import app.brarolor.MultiLambda
import app.tasks2.FragmentSmart
import app.stage.StageHandler
import databinding.FragmentSmartBinding
import kotlinx.coroutines.CoroutineScope
import com.bravovik.SkyDERemote.App
import stripitems.StripItem

/** Hands the loaded strip items to [deliver] on the main thread. */
class DeliverItemsLambda(
    private val deliver: (Any?) -> Any?,
    private val items: HashMap<*, *>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The map is passed on as it is, with no copy or filtering.
        deliver(items)
    }
}

/** Puts the loaded strip items (slot index to item) into the pad's top strip, one slot an item. */
class ApplyItemsLambda(
    private val fragment: FragmentSmart,
    private val binding: FragmentSmartBinding,
    private val items: HashMap<*, *>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // One slot up to the last saved index: the slots without an item stay empty.
        MultiLambda(3, binding.topStripView, items).invoke((items.keys.maxOfOrNull { it as Int } ?: -1) + 1)
    }
}

/** The strip's saved items: the pref touch_pad_top_strip_items (slot index to item id), as slot index to item. */
object SavedStripItems : StageHandler {
    override fun execute(context: Context, callback: (Result<Any?>) -> Unit) {
        // A missing pref becomes an empty map, which is still reported as success.
        val saved = App.prefs().getMap("touch_pad_top_strip_items") ?: emptyMap()
        // Every saved key must parse as an Int. A non-numeric key makes toInt throw before the
        // callback runs.
        callback(Result.success(HashMap(saved.entries.associate { it.key.toInt() to StripItem(it.value) })))
    }
}
