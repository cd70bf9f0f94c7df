@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package metrics

import android.graphics.Paint
import android.text.Layout
import androidx.compose.ui.text.android.style.getEllipsizedLeftPadding
import androidx.compose.ui.text.android.style.getEllipsizedRightPadding

// metrics = androidx.compose.ui.text.android.style under a package name a rewrite gave it.

/** IndentationFixSpan's paddings of an ellipsized line. */
object LineMetrics {
    @JvmStatic fun leadingOffset(layout: Layout, line: Int, paint: Paint): Float = layout.getEllipsizedLeftPadding(line, paint)
    @JvmStatic fun trailingOffset(layout: Layout, line: Int, paint: Paint): Float = layout.getEllipsizedRightPadding(line, paint)
}

/** The badge's defaults object, which the badge count reads first. */
object Metrics {
    val base = androidx.compose.material3.BadgeDefaults
}
