@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package Y0

// androidx.compose.ui.input.nestedscroll, as R8 named it (Y0). Only the names the code reads.

/** NestedScrollDispatcher: its scope (c). */
typealias d_2 = androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher

val d_2.c: kotlinx.coroutines.CoroutineScope? get() = scope

/** NestedScrollNode: its nestedCoroutineScope (H0(), private). */
typealias g_2 = androidx.compose.ui.input.nestedscroll.NestedScrollNode

fun g_2.H0(): kotlinx.coroutines.CoroutineScope =
    g_2::class.java.getDeclaredMethod("getNestedCoroutineScope").apply { isAccessible = true }
        .invoke(this) as kotlinx.coroutines.CoroutineScope
