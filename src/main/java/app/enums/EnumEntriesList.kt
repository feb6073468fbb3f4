/*
 * Exposes a fixed array of enum constants as a read-only list whose lookups use each constant's
 * ordinal as its index.
 */
@file:Suppress("SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package app.enums

import kotlin.enums.EnumEntries

import java.io.Serializable

/**
 * [EnumEntries] implementation that stores enum entries in an array-backed immutable list.
 */
class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) :
    AbstractList<T>(),
    EnumEntries<T>,
    Serializable {

    override val size: Int
        get() = entries.size

    /**
     * Checks only the slot at the element's ordinal, by identity, so the cost is constant; an
     * ordinal beyond the array gives false instead of throwing.
     */
    override fun contains(element: T): Boolean {
        // Check by identity
        return entries.getOrNull(element.ordinal) === element
    }

    /**
     * Rejects a negative or too-large index with a message that gives both the index and the size.
     */
    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // Check by identity
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * The lookup only inspects the ordinal slot, so the last index is the same as the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
