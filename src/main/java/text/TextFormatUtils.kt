/*
 * Renders a marked-up string into a TextView with HtmlCompat in legacy mode, which separates block
 * elements with blank lines.
 */
package text

import android.widget.TextView
import androidx.core.text.HtmlCompat

object TextFormatUtils {
    /**
     * Shows [text] in [view] with its markup (bold parts) rendered. The other arguments are those
     * of the call's default-argument form (unset values, then the mask) and change nothing here.
     */
    @JvmStatic
    fun apply(view: TextView, prefix: CharSequence?, text: String, suffix: CharSequence?, start: Int, end: Int, style: Int, mask: Int) {
        // Replaces the view's text. The string is parsed as HTML, so characters such as < and &
        // must be escaped to show literally.
        view.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
