package app.resources

import android.content.Context

object ResourceUtils {
    @JvmStatic
    fun getString(context: Context, id: Int): String = context.getString(id)
}
