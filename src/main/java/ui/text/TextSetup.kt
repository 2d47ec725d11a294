package ui.text

import android.widget.TextView

/** Shows the string resource [text]. */
fun TextView.setup(text: Int) = setText(text)
