package geometry

// geometry = androidx.compose.ui.geometry under a package name a rewrite gave it.

/** Offset's coordinates, as compiled code reads them. */
object Offset {
    @JvmStatic fun x(offset: androidx.compose.ui.geometry.Offset): Float = offset.x
    @JvmStatic fun y(offset: androidx.compose.ui.geometry.Offset): Float = offset.y
}
