@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package D0

import androidx.compose.runtime.saveable.SaveableStateRegistry

// androidx.compose.runtime.saveable, as R8 named it (D0): the library names the code reads. The
// package's lambda groups (a_2, b_2, c_2 …) are the app's.

/** SaveableStateHolderImpl, and its parentSaveableStateRegistry (c). */
typealias i = androidx.compose.runtime.saveable.SaveableStateHolderImpl

val i.c: SaveableStateRegistry? get() = parentSaveableStateRegistry

/** SaveableStateRegistry.canBeSaved. */
fun SaveableStateRegistry.a(value: Any?): Boolean = canBeSaved(value!!)

/** SaveableHolder (a rememberSaveable's holder): its value (N) and saver (K), both private. */
typealias c_2 = androidx.compose.runtime.saveable.SaveableHolder<Any?>

val c_2.N: Any?
    get() = c_2::class.java.getDeclaredField("value").apply { isAccessible = true }.get(this)

@Suppress("UNCHECKED_CAST")
val c_2.K: androidx.compose.runtime.saveable.Saver<Any?, Any>
    get() = c_2::class.java.getDeclaredField("saver").apply { isAccessible = true }.get(this)
        as androidx.compose.runtime.saveable.Saver<Any?, Any>

/** Saver.save(value) in the scope [scope]. */
fun androidx.compose.runtime.saveable.Saver<Any?, Any>.g(scope: androidx.compose.runtime.saveable.SaverScope, value: Any?): Any? =
    with(this) { scope.save(value) }

/** SaveableStateRegistry. */
typealias l_2 = SaveableStateRegistry
