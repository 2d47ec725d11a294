/*
 * A static-callable wrapper over Context.getString. An unknown id throws
 * Resources.NotFoundException.
 */
package strings

import android.content.Context

object StringResources {
    @JvmStatic
    fun string(context: Context, id: Int): String = context.getString(id)
}
