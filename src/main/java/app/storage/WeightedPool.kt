package app.storage

import com.obvavo.ads.core.conf.AdChannelGameDTO

class WeightedPool(list: ArrayList<WeightedEntry>) : WeightedList(list) {
    val taken = ArrayList<WeightedEntry>()
    val spare = ArrayList<WeightedEntry>()

    init {
        entries.clear()
        entries.addAll(list)
    }

    @Synchronized
    override fun pickNext(): Any? {
        if (entries.size == 0) {
            return null
        }

        // Hands out each entry once, in list order; weights are ignored.
        val entry = entries.removeAt(0)
        taken.add(entry)
        return entry.data
    }

    fun removeByDto(dto: AdChannelGameDTO) {
        // Searches taken entries only and drops the first equal one.
        val entry = this.taken.find {
            it.data == dto
        }
        entry?.let {
            this.taken.remove(it)
        }
    }
}
