// Stand-ins for kotlin.text regex internals (renamed): a match's groups and text slicing; they hand
// on to java.util.regex and kotlin.text.
package text

import ranges.IndexRange

class MatchGroupSource(private val match: java.util.regex.MatchResult) {
    fun groupAt(index: Int): String = match.group(index) ?: ""
}

object TextSlices {
    fun slice(text: CharSequence, range: IndexRange): String = text.substring(range)
}
