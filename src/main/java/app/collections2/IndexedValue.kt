/*
 * Pairs a value with its position; toString prints the name IndexedValue.
 */
package app.collections2

data class IndexedValue2<out T>(
    val index: Int,
    val value: T
) {
    override fun toString(): String = "IndexedValue(index=$index, value=$value)"
}
