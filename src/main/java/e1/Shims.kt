/*
 * Reaches private state of Compose's ModifierLocalManager by reflection: the b through e
 * properties read its inserted and removed vectors by field name, f reads and writes its
 * invalidated flag, and b() calls its private invalidateConsumersOfNodeForKey.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PROPERTY_TYPE")

package e1

import androidx.compose.runtime.collection.MutableVector

// androidx.compose.ui.modifier, as R8 named it (e1). Only the names the code reads.

/** ModifierLocal. */
typealias h_2 = androidx.compose.ui.modifier.ModifierLocal<*>

/**
 * ModifierLocalManager: inserted (b), insertedLocal (c), removed (d), removedLocal (e) and
 * invalidated (f), all private; invalidateConsumersOfNodeForKey (b(), private).
 */
typealias d_2 = androidx.compose.ui.modifier.ModifierLocalManager

/**
 * Looks the field up by name and makes it accessible on every call, with no caching, so a missing
 * field throws NoSuchFieldException at the access.
 */
private fun declaredField(name: String): java.lang.reflect.Field =
    d_2::class.java.getDeclaredField(name).apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val d_2.b: MutableVector<Any?> get() = declaredField("inserted").get(this) as MutableVector<Any?>

@Suppress("UNCHECKED_CAST")
val d_2.c: MutableVector<Any?> get() = declaredField("insertedLocal").get(this) as MutableVector<Any?>

@Suppress("UNCHECKED_CAST")
val d_2.d: MutableVector<Any?> get() = declaredField("removed").get(this) as MutableVector<Any?>

@Suppress("UNCHECKED_CAST")
val d_2.e: MutableVector<Any?> get() = declaredField("removedLocal").get(this) as MutableVector<Any?>

/**
 * getBoolean and setBoolean need the field to be a primitive boolean.
 */
var d_2.f: Boolean
    get() = declaredField("invalidated").getBoolean(this)
    set(value) = declaredField("invalidated").setBoolean(this, value)

fun d_2.b(node: androidx.compose.ui.Modifier.Node, key: h_2, set: MutableSet<*>) {
    // The parameter types must match the private method's signature, with java.util.Set standing
    // for the Kotlin MutableSet, or getDeclaredMethod throws NoSuchMethodException.
    d_2::class.java.getDeclaredMethod(
        "invalidateConsumersOfNodeForKey",
        androidx.compose.ui.Modifier.Node::class.java,
        androidx.compose.ui.modifier.ModifierLocal::class.java,
        java.util.Set::class.java
    ).apply { isAccessible = true }.invoke(this, node, key, set)
}
