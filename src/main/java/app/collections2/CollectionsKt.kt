/*
 * Collection helpers that mirror standard library extensions: lazy sequence wrapping, joining
 * elements into text, converting number lists to primitive arrays, and copying into a list.
 */
package app.collections2

import app.collections.LazyIterable
import java.util.Collections

@Suppress("UNCHECKED_CAST")
fun <T> Iterable<T>.asSequence(): Sequence<T> {
    // The cast to Sequence is checked at runtime; only the element type is unchecked.
    return LazyIterable(this, 3) as Sequence<T>
}

fun <T> List<T>.firstOrNull(): T? {
    return if (this.isEmpty()) null else this[0]
}

fun <T> Iterable<T>.joinTo(
    buffer: StringBuilder,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
) {
    buffer.append(prefix)
    var count = 0

    for (element in this) {
        // Puts the separator before every element except the first; for a, b, c the output is
        // prefix, then "a, b, c", then postfix.
        if (++count > 1) buffer.append(separator)
        when {
            transform != null -> buffer.append(transform(element))
            // Without a transform, CharSequence and Char elements are appended directly and others
            // through toString, with null written as the text null.
            element is CharSequence -> buffer.append(element)
            element is Char -> buffer.append(element)
            else -> buffer.append(if (element != null) element.toString() else "null")
        }
    }

    buffer.append(postfix)
}

fun <T> Iterable<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    transform: ((T) -> CharSequence)? = null
): String {
    val buffer = StringBuilder()
    joinTo(buffer, separator, prefix, postfix, "...", transform)
    return buffer.toString()
}

fun ArrayList<out Number>.toIntArray(): IntArray {
    val result = IntArray(size)
    // Each number is narrowed with toInt, so fractions are dropped: 3.9 becomes 3.
    forEachIndexed { index, element -> result[index] = element.toInt() }
    return result
}

fun <T> Iterable<T>.toList(): List<T> {
    if (this is Collection<T>) {
        return when (size) {
            0 -> emptyList()
            // A one-element collection becomes an immutable singleton. A List is read by index,
            // and other collections through their iterator.
            1 -> Collections.singletonList(if (this is List<T>) this[0] else iterator().next())
            else -> this.toMutableList()
        }
    }
    // Other iterables are copied first, because their size is only known after iterating them.
    val list = this.toMutableList()
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list[0])
        else -> list
    }
}

fun ArrayList<out Number>.toLongArray(): LongArray {
    val result = LongArray(size)
    forEachIndexed { index, element -> result[index] = element.toLong() }
    return result
}
