package app.storage

/**
 * fixedWeight stays constant; dynamicWeight is running state changed by WeightedList.pickNext.
 */
data class WeightedEntry(val data: Any?, val fixedWeight: Int, var dynamicWeight: Int = 0)
