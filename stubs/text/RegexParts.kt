// Stand-in for a kotlin.text regex internal (renamed): a match's groups; it hands on to
// java.util.regex.
package text

class MatchGroupSource(private val match: java.util.regex.MatchResult) {
    fun groupAt(index: Int): String = match.group(index) ?: ""
}
