/*
 * Provides string helpers for searching, splitting and cutting at a delimiter. indexOfChars finds
 * a substring, delegating to String.indexOf for String receivers and otherwise scanning positions
 * with regionMatches; split and substringAfter build on it. split takes a manual path for a single
 * non-empty delimiter and otherwise hands the work to a DelimitedSequence of ranges, which are
 * sliced back into strings. regionMatches checks offsets and lengths itself, so callers can probe
 * positions near the end without their own bounds checks.
 */
package ads.init

import app.collections.DelimitedSequence

fun CharSequence.lastIndex(): Int {
    // Gives -1 for an empty sequence.
    return this.length - 1
}

fun CharSequence.indexOfChars(
    string: String,
    startIndex: Int = 0
): Int {
    if (this is String) {
        return this.indexOf(string, startIndex)
    }
    // The range runs up to length inclusive, so an empty needle can match at the very end;
    // regionMatches rejects start positions where a longer needle would overrun.
    val indices = startIndex.coerceAtLeast(0)..this.length.coerceAtMost(this.length)
    val step = indices.step
    val last = indices.last
    var index = indices.first
    // String receivers are already handled above
    if (this is String) {
        if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
            while (true) {
                if (string.regionMatchesAt(index, string.length, this)) {
                    return index
                }
                if (index == last) {
                    return -1
                }
                index += step
            }
        }
        return -1
    }
    // Returns -1 when the range is empty in its step direction, such as a startIndex beyond
    // length.
    if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
        return -1
    }
    // Tests the needle against the receiver at each index until one matches or the last index
    // fails.
    while (!string.regionMatches(index, string.length, this)) {
        if (index == last) {
            return -1
        }
        index += step
    }
    return index
}

fun String.isBlank(): Boolean {
    // Blank means every character is whitespace or a Unicode space character; the empty string
    // counts as blank.
    if (this.length != 0) {
        return this.indices.all {
            val c = this[it]
            Character.isWhitespace(c) || Character.isSpaceChar(c)
        }
    }
    return true
}

fun String.regionMatchesAt(
    otherOffset: Int,
    length: Int,
    other: String
): Boolean {
    // Compares the first length characters of this with other from otherOffset, case-sensitively,
    // using the platform regionMatches.
    return this.regionMatches(0, other, otherOffset, length, false)
}

fun String.regionMatches(
    otherOffset: Int,
    length: Int,
    other: CharSequence
): Boolean {
    // Returns false rather than throwing when the offset is negative, this string is shorter than
    // length, or the window would run past the end of other.
    if (otherOffset >= 0 && this.length - length >= 0 && otherOffset <= other.length - length) {
        for (i in 0 until length) {
            if (this[i] != other[otherOffset + i]) {
                return false
            }
        }
        return true
    }
    return false
}

fun String.split(
    vararg delimiters: String
): List<String> {
    if (delimiters.size == 1) {
        val delimiter = delimiters[0]
        // An empty delimiter would match at every index, so it falls through to the general path.
        if (delimiter.length != 0) {
            var currentIndex = 0
            var index = this.indexOfChars(delimiter, 0)
            if (index != -1) {
                val result = ArrayList<String>(10)
                do {
                    result.add(this.subSequence(currentIndex, index).toString())
                    // Moves past the delimiter; "a,b," split on "," gives "a", "b" and a trailing
                    // empty string.
                    currentIndex = delimiter.length + index
                    index = this.indexOfChars(delimiter, currentIndex)
                } while (index != -1)
                result.add(this.subSequence(currentIndex, this.length).toString())
                return result
            }
            // No delimiter found, so the whole string is the single element.
            return listOf(this.toString())
        }
    }
    // Several delimiters: DelimitedSequence with a DelimiterMatcher yields the ranges between
    // matches, each sliced back to a string.
    return this.delimiter(delimiters).asIterable().map { rangesDelimitedBy ->
        this.subSequence(rangesDelimitedBy).toString()
    }
}

fun String.delimiter(
    delimiter: Array<out String>
): Sequence<IntRange> {
    return DelimitedSequence(this, DelimiterMatcher(delimiter.asList()))
}

fun String.hasPrefix(prefix: String): Boolean {
    return this.startsWith(prefix)
}

fun String.substringAfter(
    delimiter: String
): String {
    val endIndex = this.indexOfChars(delimiter)
    if (endIndex == -1) {
        // Without the delimiter the whole string is returned, not an empty one.
        return this
    }
    return this.substring(endIndex + delimiter.length, this.length)
}

// Returns the part after the last '.', or the whole string when there is none
fun String.substringAfterLast(): String {
    // On an empty string the start index is -1, the search finds nothing, and the string is
    // returned as it is.
    val lastIndex = this.lastIndexOf('.', this.lastIndex())
    if (lastIndex == -1) {
        return this
    }
    return this.substring(lastIndex + 1, this.length)
}
