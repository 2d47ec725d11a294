/*
 * A coroutine body that gives the screen's recycler a vertical LinearLayoutManager and a
 * HelpItemsAdapter over the given items, then turns loading off. The list is in place before the
 * spinner goes.
 */
package helptasks

import androidx.recyclerview.widget.LinearLayoutManager
import com.bravovik.SkyDERemote.help.HelpItemsAdapter
import com.bravovik.SkyDERemote.help.HelpSelectionActivity
import kotlinx.coroutines.CoroutineScope

/** Shows the built help items in the list and hides the spinner. */
class LoadHelpItemsCoroutine(val activity: HelpSelectionActivity, val items: List<Any>, val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.recycler.layoutManager = LinearLayoutManager(activity)
        activity.binding.recycler.adapter = HelpItemsAdapter(items)
        activity.setLoading(false)
    }
}
