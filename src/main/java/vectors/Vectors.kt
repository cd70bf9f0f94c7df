package vectors

// vectors = androidx.compose.ui.graphics.vector under a package name a rewrite gave it.

/** ImageVector (the icon a row draws beside its label). */
typealias VectorIcon = androidx.compose.ui.graphics.vector.ImageVector
