@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

// Joins the obfuscated names of androidx.compose.runtime.collection (package w0) to Compose 1.7.6.
package w0

import androidx.compose.runtime.collection.MutableVector

typealias d_2<T> = MutableVector<T>

/** A new empty MutableVector with the capacity of [content] (R8's MutableVector(arrayOfNulls(n), 0)). */
inline fun <reified T> d_2(content: Array<T?>): MutableVector<T> = MutableVector(content.size)

/** add(element) */
fun <T> MutableVector<T>.c(element: T): Boolean = add(element)

/** isNotEmpty() */
fun <T> MutableVector<T>.n(): Boolean = isNotEmpty()

/** removeAt(index) */
fun <T> MutableVector<T>.p(index: Int): T = removeAt(index)

/** size */
val <T> MutableVector<T>.M: Int get() = size

/** clear() */
fun <T> MutableVector<T>.i() = clear()

/** MutableVectorWithMutationTracking: its vector (K). */
typealias a_2 = androidx.compose.ui.node.MutableVectorWithMutationTracking<*>

val a_2.K: MutableVector<*> get() = this.vector

/** isEmpty() */
fun <T> MutableVector<T>.m(): Boolean = isEmpty()
