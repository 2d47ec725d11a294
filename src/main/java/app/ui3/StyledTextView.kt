/*
 * A TextView that stores bold and regular typefaces and colours plus a line spacing; reading a
 * typeface before assigning it throws.
 */
package app.ui3

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

class StyledTextView(context: Context) : TextView(context) {
    lateinit var boldTypeface: Typeface
    lateinit var regularTypeface: Typeface
    var boldColor = 0
    var regularColor = 0
    var lineSpacing = 0f
}
