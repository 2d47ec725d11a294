/*
 * Looks the resource string up through the view's own context, parses it as HTML in legacy mode
 * and assigns the result.
 */
package textutils

import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Sets a string resource that carries simple HTML (bold, line breaks) as styled text. */
object TextFormatUtils {
    @JvmStatic
    fun setFormattedText(view: TextView, resId: Int) {
        view.text = HtmlCompat.fromHtml(view.context.getString(resId), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
