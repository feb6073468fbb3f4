/*
 * Picks items by smooth weighted round-robin; the method is synchronized because it changes the
 * running weights.
 */
package app.storage

open class WeightedList<T>(entryList: List<WeightedEntry<T>>) {
    open val entries: ArrayList<WeightedEntry<T>> = ArrayList()

    init {
        entries.clear()
        entries.addAll(entryList)
    }

    @Synchronized
    open fun pickNext(): T? {
        if (entries.size == 0) {
            return null
        }

        // A single entry is returned without touching its weights.
        if (entries.size == 1) {
            return entries[0].data
        }

        entries.forEach {
            it.dynamicWeight += it.fixedWeight
        }

        // Ties go to the earliest entry, since maxByOrNull keeps the first maximum.
        val pick = entries.maxByOrNull {
            it.dynamicWeight
        }

        pick?.let {
            // With weights 5 and 1 (total 6), the first entry wins five of every six picks, and
            // the second is picked fourth.
            val totalWeight = entries.map { it.fixedWeight }.reduce { acc, item -> acc + item }
            it.dynamicWeight -= totalWeight
            return it.data
        }
        return null
    }
}
