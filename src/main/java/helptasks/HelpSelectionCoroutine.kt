/*
 * A coroutine body that reads the help items from Firebase Remote Config, parses them with Gson
 * and hands the result to the help selection screen.
 */
package helptasks

import com.bravovik.SkyDERemote.help.HelpSelectionActivity
import com.bravovik.SkyDERemote.help.objs.DBHelpItem
import com.bravovik.SkyDERemote.help.objs.DBHelpItemsWrapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the stored help items: a JSON array of {list_item_title, list_item_description} kept in the
 * app's remote config under "help_items". A missing or unreadable value lists no stored items.
 */
class HelpSelectionCoroutine(val activity: HelpSelectionActivity, val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val json = FirebaseRemoteConfig.getInstance().getString("help_items")
        // A thrown parse error and a null result both end as null, so populateHelpItems is always
        // reached, with the wrapper built around null rather than an empty list.
        val items = runCatching { Gson().fromJson(json, Array<DBHelpItem>::class.java)?.toList() }.getOrNull()
        activity.populateHelpItems(DBHelpItemsWrapper(items))
    }
}
