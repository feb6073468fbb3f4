/*
 * Builds lists from varargs. listOf wraps the array itself, arrayListOf copies it into a new
 * ArrayList, and empty input gives an empty list.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.collections2

import kotlin.collections.ArrayAsCollection

fun <T> listOf(vararg elements: T): List<T> {
    return if (elements.isNotEmpty()) elements.asList() else emptyList<T>()
}

fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
    return if (elements.isEmpty()) ArrayList<T>() else ArrayList(ArrayAsCollection(elements, isVarargs = true))
}
