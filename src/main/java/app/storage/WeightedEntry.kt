/*
 * Pairs a value with a constant weight and a mutable running weight used for weighted selection.
 */
package app.storage

data class WeightedEntry<T>(val data: T, val fixedWeight: Int, var dynamicWeight: Int = 0)
