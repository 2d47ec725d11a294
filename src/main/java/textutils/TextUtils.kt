package textutils

import android.widget.TextView
import text.TextFormatUtils

/** Shows [text] with its markup rendered (text.TextFormatUtils). */
fun TextView.setFormattedText(text: String) = TextFormatUtils.apply(this, null, text, null, 0, 0, 0, 0)
