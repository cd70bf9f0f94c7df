@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package S

// androidx.collection, as R8 named it (S). Only the names the code reads.

/** MutableObjectIntMap (of the keys a snapshot observer records). */
typealias A_2 = androidx.collection.MutableObjectIntMap<Any>

/** ScatterSet's slot metadata (a) and elements (b); MutableScatterSet.clear (b()). */
val androidx.collection.ScatterSet<*>.a: LongArray get() = metadata
val androidx.collection.ScatterSet<*>.b: Array<Any?> get() = elements

fun androidx.collection.MutableScatterSet<*>.b() = clear()

/** MutableScatterMap.set(key, value). */
fun <K, V> androidx.collection.MutableScatterMap<K, V>.i(key: K, value: V) = set(key, value)

/** ScatterMap.get(key). */
fun <K, V> androidx.collection.ScatterMap<K, V>.e(key: K): V? = get(key)

/** ScatterSet, whose toString prints an element that is the set itself as "(this)". */
typealias B_2 = androidx.collection.ScatterSet<*>


/** ScatterSet (its metadata and elements are a and b above). */
typealias G_2 = androidx.collection.ScatterSet<*>
