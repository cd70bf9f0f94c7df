package h5

// R8's names in kotlin.collections, joined to the real functions and values.

/** EmptyList (field K = the instance). */
object t_2 {
    @JvmField
    val K: List<Nothing> = emptyList()
}

/** EmptyMap (field K = the instance). */
object u_2 {
    @JvmField
    val K: Map<Nothing, Nothing> = emptyMap()
}

/** EmptyIterator (field K = the instance). */
object s_2 {
    @JvmField
    val K: Iterator<Nothing> = emptyList<Nothing>().iterator()
}

/** CollectionsKt (listOf). */
object m_2 {
    /** listOf(element). */
    @JvmStatic
    fun <T> e(element: T): List<T> = listOf(element)

    /** listOf(vararg elements), called with the array. */
    @JvmStatic
    fun <T> f(elements: Array<out T>): List<T> = listOf(*elements)
}

/** CollectionsKt___CollectionsKt. */
object l_2 {
    /** reversed(). */
    @JvmStatic
    fun <T> E(iterable: Iterable<T>): List<T> = iterable.reversed()

    /** sortedWith(comparator). */
    @JvmStatic
    fun <T> I(iterable: Iterable<T>, comparator: Comparator<in T>): List<T> = iterable.sortedWith(comparator)

    /** toList(). */
    @JvmStatic
    fun <T> S(iterable: Iterable<T>): List<T> = iterable.toList()

    /** joinToString$default: the mask says which of separator, prefix, postfix, limit, truncated, transform were left out. */
    @JvmStatic
    fun x(iterable: Iterable<*>, separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?, transform: ((Any?) -> CharSequence)?, mask: Int): String =
        iterable.joinToString(
            if (mask and 1 != 0) ", " else separator!!,
            if (mask and 2 != 0) "" else prefix!!,
            if (mask and 4 != 0) "" else postfix!!,
            transform = if (mask and 32 != 0) null else transform
        )
}

/** SetsKt. */
object z_2 {
    /** minus(set, element). */
    @JvmStatic
    fun <T> a(set: Set<T>, element: T): Set<T> = set.minus(element)

    /** plus(set, element). */
    @JvmStatic
    fun <T> b(set: Set<T>, element: T): Set<T> = set.plus(element)

    /** setOf(vararg elements), called with the array. */
    @JvmStatic
    fun <T> d(elements: Array<out T>): Set<T> = setOf(*elements)
}

/** MapsKt.mapOf(pair). */
object y_2 {
    @JvmStatic
    fun <K, V> c(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}

/** ArraysKt: o(array) fills a byte array with zeros (it wipes key material after use). */
object k_2 {
    @JvmStatic
    fun o(array: ByteArray) = array.fill(0)
}
