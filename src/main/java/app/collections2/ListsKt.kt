package app.collections2

fun <T> listOf(vararg elements: T): List<T> {
    // Non-empty varargs are wrapped by asList rather than copied into a new list.
    return if (elements.isNotEmpty()) elements.asList() else emptyList<T>()
}

fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
    return if (elements.isEmpty()) ArrayList<T>() else ArrayList(ArrayWrapper<T>(elements))
}
