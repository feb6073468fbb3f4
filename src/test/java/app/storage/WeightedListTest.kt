/*
 * Checks WeightedList.pickNext. Draws follow the entries' weights in a fixed sequence, and a
 * zero-weight entry never comes up beside weighted ones. An empty list yields null, while a lone
 * entry comes up every time, even at weight zero.
 */
package app.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WeightedListTest {
    private fun <T> draws(list: WeightedList<T>, n: Int) = (1..n).map { list.pickNext() }

    @Test
    fun sharesFollowTheWeightsAndZeroNeverComesUp() {
        val list = WeightedList(arrayListOf(WeightedEntry("a", 5), WeightedEntry("b", 1), WeightedEntry("c", 1), WeightedEntry("z", 0)))
        assertEquals(listOf("a", "a", "b", "a", "c", "a", "a"), draws(list, 7))
        val counts = draws(list, 700).groupingBy { it }.eachCount()
        // 700 draws over weights 5, 1 and 1 give exactly 500, 100 and 100, so the picking is
        // deterministic rather than random.
        assertEquals(mapOf("a" to 500, "b" to 100, "c" to 100), counts)
    }

    @Test
    fun singleAndEmptyLists() {
        assertNull(WeightedList<String>(arrayListOf()).pickNext())
        val single = WeightedEntry("only", 0)
        assertEquals(listOf("only", "only"), draws(WeightedList(arrayListOf(single)), 2))
        assertEquals(0, single.dynamicWeight)
    }
}
