@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package Q0

// androidx.compose.ui.graphics.layer, as R8 named it (Q0). Only the names the app calls.

/**
 * GraphicsLayer, with what its clip-draw block reads: the outline path (l), whether the clip uses
 * that path (n), clip (v) and the draw block (d). The path, the flag and the block are private, so
 * they are read by their real names.
 */
typealias b_2 = androidx.compose.ui.graphics.layer.GraphicsLayer

private fun b_2.field(name: String): Any? =
    androidx.compose.ui.graphics.layer.GraphicsLayer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

val b_2.l: androidx.compose.ui.graphics.Path? get() = field("outlinePath") as androidx.compose.ui.graphics.Path?
val b_2.n: Boolean get() = field("usePathForClip") as Boolean
val b_2.v: Boolean get() = clip
val b_2.d: Any? get() = field("drawBlock")
