package app.text

import android.widget.TextView
import text.TextFormatUtils as Formatter

/** The text formatter under the name the learn-more screen uses: the bold parts of [text] show bold. */
object TextFormatUtils {
    @JvmStatic
    fun formatAsBoldSpan(view: TextView, prefix: CharSequence?, text: String, suffix: CharSequence?, start: Int, end: Int, style: Int, mask: Int) =
        Formatter.apply(view, prefix, text, suffix, start, end, style, mask)
}
