/*
 * A vertical layout whose steps are numbered from the current child count. The colour, typeface
 * and size setters affect only lines added after them, because each line is built when
 * addInstruction runs.
 */
package com.bravovik.SkyDERemote.addtomodulesssss.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/** Numbered steps, one line each: the number in the bold colour and typeface, the step in the regular ones. */
class InstructionalLinearLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var boldColor = 0
    private var regularColor = 0
    private var regularTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null
    private var textSize = 0f

    init {
        orientation = VERTICAL
    }

    fun setBoldColor(color: Int) { boldColor = color }
    fun setRegularColor(color: Int) { regularColor = color }
    fun setRegularTypeface(typeface: Typeface) { regularTypeface = typeface }
    fun setBoldTypeface(typeface: Typeface) { boldTypeface = typeface }
    fun setTextSize(size: Float) { textSize = size }

    fun addInstruction(text: String) {
        // Numbering counts every child, so a view added by other means shifts the numbers. For
        // example, two children already present gives "3. ".
        val number = "${childCount + 1}. "
        val line = SpannableStringBuilder(number + text)
        // The two exclusive spans cover the number with its ". " and then the step text, without
        // spreading to text inserted at their edges.
        line.setSpan(ForegroundColorSpan(boldColor), 0, number.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        line.setSpan(ForegroundColorSpan(regularColor), number.length, line.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        addView(TextView(context).apply {
            this.text = line
            typeface = regularTypeface
            // Applied as raw pixels, not scaled units.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@InstructionalLinearLayout.textSize)
        })
    }
}
