package touchpad

import app.brarolor.MultiLambda
import databinding.FragmentSmartBinding
import kotlinx.coroutines.CoroutineScope

/** The touch pad screen: the remote's smart tab. */
typealias TouchPadFragment = app.tasks2.FragmentSmart

/** Hands the loaded strip items to [deliver] on the main thread. */
class DeliverItemsLambda(
    private val deliver: (Any?) -> Any?,
    private val items: HashMap<*, *>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deliver(items)
    }
}

/** Puts the loaded strip items (slot index to item) into the pad's top strip, one slot an item. */
class ApplyItemsLambda(
    private val fragment: TouchPadFragment,
    private val binding: FragmentSmartBinding,
    private val items: HashMap<*, *>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MultiLambda(3, binding.topStripView, items).invoke(items.size)
    }
}
