/*
 * A constraint layout holding one centered text view; the presentation code writes each slide's
 * text into slideText.
 */
package app.presentation

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Shows the instruction slides over the smart remote's content, one at a time; a tap goes on. */
class InstructionalPresentationView(context: Context) : ConstraintLayout(context) {
    val slideText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        // The text view fills the whole layout, so centered gravity puts the text in the middle of
        // the overlay.
        addView(slideText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
