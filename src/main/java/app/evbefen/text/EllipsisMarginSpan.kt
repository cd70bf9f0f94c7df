/*
 * A leading-margin span that reserves no width but shifts the canvas when the layout's last line
 * is ellipsized; getLeadingMargin returning 0 keeps the text from being indented.
 */
package app.evbefen.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import metrics.LineMetrics

/** 最後一行出現省略時，依該行的前後偏移量平移畫布。 */
class EllipsisMarginSpan : LeadingMarginSpan {

    override fun drawLeadingMargin(
        canvas: Canvas?, paint: Paint?,
        x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence?,
        start: Int, end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        layout ?: return
        paint ?: return
        val line = layout.getLineForOffset(start)
        // Only the layout's last line with at least one ellipsized character is shifted.
        if (line != layout.lineCount - 1) return
        if (layout.getEllipsisCount(line) <= 0) return
        val leading = LineMetrics.leadingOffset(layout, line, paint)
        // The shift is the trailing offset plus the leading offset, e.g. 4f and 6f give 10f; if
        // they sum to zero, nothing is translated.
        val tw = LineMetrics.trailingOffset(layout, line, paint) + leading
        if (tw == 0f) return
        canvas!!.translate(tw, 0f)
    }

    override fun getLeadingMargin(first: Boolean): Int = 0
}
