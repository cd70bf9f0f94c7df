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
