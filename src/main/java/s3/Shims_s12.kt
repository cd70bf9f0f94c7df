@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s3

/** Rect(offset, size), both packed. */
object y5_2 {
    @JvmStatic fun a(offset: Long, size: Long): androidx.compose.ui.geometry.Rect =
        androidx.compose.ui.geometry.Rect(androidx.compose.ui.geometry.Offset(offset), androidx.compose.ui.geometry.Size(size))
}
