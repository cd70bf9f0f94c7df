@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package G0

import androidx.compose.runtime.Composer

// androidx.compose.ui, as R8 named it (G0). Only the members the app calls.

/** Modifier. */
typealias p_2 = androidx.compose.ui.Modifier

/** Modifier.Element. */
typealias n_2 = androidx.compose.ui.Modifier.Element

/** Modifier.Node. */
typealias o_2 = androidx.compose.ui.Modifier.Node

/** Alignment, Alignment.Horizontal, Alignment.Vertical. */
typealias h_2 = androidx.compose.ui.Alignment
typealias f_2 = androidx.compose.ui.Alignment.Horizontal
typealias g_2 = androidx.compose.ui.Alignment.Vertical

/** Readable names some files use for the same classes. */
typealias Alignment = androidx.compose.ui.Alignment

/** Modifier.then. */
fun p_2.j(other: p_2): p_2 = then(other)

/** Alignment.align(size, space, layoutDirection) on packed IntSize values. */
fun h_2.a(size: Long, space: Long, layoutDirection: androidx.compose.ui.unit.LayoutDirection): Long {
    val offset = align(
        androidx.compose.ui.unit.IntSize((size shr 32).toInt(), size.toInt()),
        androidx.compose.ui.unit.IntSize((space shr 32).toInt(), space.toInt()),
        layoutDirection
    )
    return (offset.x.toLong() shl 32) or (offset.y.toLong() and 0xffffffffL)
}

/** Alignment.Horizontal.align(size, space, layoutDirection). */
fun f_2.a(size: Int, space: Int, layoutDirection: androidx.compose.ui.unit.LayoutDirection): Int =
    align(size, space, layoutDirection)

/** Alignment.Vertical.align(size, space). */
fun g_2.a(size: Int, space: Int): Int = align(size, space)

/** Modifier.Companion: [a] is the empty Modifier. */
object m_2 {
    @JvmField val a: p_2 = androidx.compose.ui.Modifier
}

/** The empty Modifier, under the readable name some files use. */
object ModifierCompanion {
    @JvmField val INSTANCE: p_2 = androidx.compose.ui.Modifier
}

/** The materialize step under the readable name some files use (see [a_2.c]). */
object ComposedModifiers {
    @JvmStatic
    fun materialize(modifier: p_2, composer: Composer): p_2 = a_2.c(modifier, composer)
}

/** Alignment.Companion; the fields keep the declaration order from K. */
object b_2 {
    @JvmField val K: h_2 = androidx.compose.ui.Alignment.TopStart
    @JvmField val L: h_2 = androidx.compose.ui.Alignment.TopCenter
    @JvmField val O: h_2 = androidx.compose.ui.Alignment.Center
    @JvmField val Q: h_2 = androidx.compose.ui.Alignment.BottomStart
    @JvmField val R: h_2 = androidx.compose.ui.Alignment.BottomCenter
    @JvmField val T: g_2 = androidx.compose.ui.Alignment.Top
    @JvmField val U: g_2 = androidx.compose.ui.Alignment.CenterVertically
    @JvmField val W: f_2 = androidx.compose.ui.Alignment.Start
    @JvmField val X: f_2 = androidx.compose.ui.Alignment.CenterHorizontally
}

/** Modifier.Node: kindSet (M), aggregateChildKindSet (N), child (P), isAttached (W_3). */
val o_2.M: Int get() = kindSet
val o_2.N: Int get() = aggregateChildKindSet
val o_2.P: o_2? get() = child
val o_2.W_3: Boolean get() = isAttached

/** Modifier.Node: parent (O). */
val o_2.O: o_2? get() = parent
