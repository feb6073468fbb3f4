package ads.init

/**
 * Finds the first of [delimiters] at or after an index: the earliest index wins, and at one index
 * the delimiter listed first. Gives the index and the delimiter's length, or null.
 */
class DelimiterMatcher(private val delimiters: List<String>) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(input: CharSequence, from: Int): Pair<Int, Int>? {
        for (index in from.coerceAtLeast(0)..input.length) {
            val delimiter = delimiters.firstOrNull { input.regionMatches(index, it, 0, it.length) }
            if (delimiter != null) return index to delimiter.length
        }
        return null
    }
}
