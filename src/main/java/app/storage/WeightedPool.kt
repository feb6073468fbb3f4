/*
 * Hands out entries as a queue instead of by weight: each pick moves the first entry to taken, so
 * entries come out once in list order, then null. removeByDto drops the first taken entry whose
 * data equals the DTO.
 */
package app.storage

import com.obvavo.ads.core.conf.AdChannelGameDTO

class WeightedPool<T>(list: List<WeightedEntry<T>>) : WeightedList<T>(list) {
    val taken = ArrayList<WeightedEntry<T>>()
    val spare = ArrayList<WeightedEntry<T>>()

    init {
        // The parent init already added the list, so clearing first keeps each entry from
        // appearing twice.
        entries.clear()
        entries.addAll(list)
    }

    @Synchronized
    override fun pickNext(): T? {
        if (entries.size == 0) {
            return null
        }

        val entry = entries.removeAt(0)
        taken.add(entry)
        return entry.data
    }

    @Synchronized
    fun removeByDto(dto: AdChannelGameDTO) {
        val entry = this.taken.find {
            it.data == dto
        }
        entry?.let {
            this.taken.remove(it)
        }
    }
}
