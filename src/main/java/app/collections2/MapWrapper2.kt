/*
 * Wraps a LinkedHashMap and hands every map operation, equality, hashing and text output to it, so
 * insertion order is kept.
 */
package app.collections2

class MapWrapper2<K, V>(
    private val map: LinkedHashMap<K, V>
) : MutableMap<K, V> by map {
    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()
}
