package app.collections

/**
 * The ranges of [input] between the matches that [nextMatch] finds: it gives the index and length
 * of the next delimiter at or after an index, or null when none follows.
 */
class DelimitedSequence(
    private val input: CharSequence,
    private val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : kotlin.sequences.Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = iterator {
        var start = 0
        var searchFrom = 0
        while (searchFrom <= input.length) {
            val match = nextMatch(input, searchFrom) ?: break
            yield(start until match.first)
            start = match.first + match.second
            // An empty delimiter matches everywhere, so the search moves on by one.
            searchFrom = start + if (match.second == 0) 1 else 0
        }
        yield(start until input.length)
    }
}
