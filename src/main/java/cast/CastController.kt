/*
 * Each suspend operation takes a context and reports back through a completion callback that
 * receives an Exception or null.
 */
package cast

import android.content.Context

/** A remote's cast player, offered by a ControllerProvider. */
interface CastController {
    suspend fun playAt(context: Context, index: Int, item: Any?, completion: (Exception?) -> Unit)
    suspend fun playChannel(context: Context, code: String, completion: (Exception?) -> Unit)
    suspend fun stop(context: Context, completion: (Exception?) -> Unit)
    suspend fun play(context: Context, item: Any?, completion: (Exception?) -> Unit)
}
