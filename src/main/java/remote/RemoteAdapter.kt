/*
 * Only the contract lives here. sendKey suspends and passes an untyped outcome to its callback,
 * and getAdapter returns an untyped object that callers must cast.
 */
package remote

import android.content.Context
import buttons.ButtonAction
import features.FeatureType

/** A remote: its top buttons, its screens and the keys it sends. */
interface RemoteAdapter {
    fun getTopButtons(): ArrayList<ButtonAction>
    fun getFeatures(): ArrayList<FeatureType>
    suspend fun sendKey(context: Context, keyName: String, callback: (Any?) -> Unit)
    fun getAdapter(): Any
}
