/*
 * Decides whether an item fits the current line. When it does not, the method recurses onto the
 * next line with the space left over, shrunk by the gap and the line height. FitResult holds two
 * flags, and the second is read as exhausted. tryCreateEntry builds an entry from SpanParams only
 * after a result reports exhausted.
 */
package app.layout

import app.motion.Bounds
import errors.BranchMismatchException
import kotlin.math.max
import pairs.PackedPair
import util.Helpers
import wrapping.FitResult

/**
 * Decides whether items still fit into the current line. Sizes are packed into longs,
 * the first value in the high 32 bits and the second in the low 32 bits.
 */
class SpanFitter(
    val p: SpanParams,
    val origin: Long,
    val margin: Int,
    val gap: Int,
) {
    fun tryCreateEntry(
        parent: FitResult,
        isVertical: Boolean,
        dy: Int,
        dx: Int,
        index: Int,
        size: Int,
    ): SpanEntry? {
        // Without an exhausted parent result, no entry is created.
        if (!parent.exhausted) return null
        val params = p
        // Only kinds 2 and 3 can produce an entry; 0 and 1 give null and any other value throws
        // BranchMismatchException.
        val kind = Helpers.kindIndex(2)
        val e: SpanEntry?
        if (kind != 0 && kind != 1) {
            if (kind != 2 && kind != 3) throw BranchMismatchException()
            val item = if (isVertical) params.primaryItem else if (dy >= -1 && dx >= 0) params.secondaryItem else null
            val itemSize = if (isVertical) params.primarySize else params.secondarySize
            val placed = if (isVertical) params.primaryPlaced else params.secondaryPlaced
            e = if (item != null) SpanEntry(item, placed, itemSize!!.packed) else null
        } else {
            e = null
        }
        if (e == null) return null
        // An entry is not placeable when dy is negative. With a non-zero size, it is also not
        // placeable when index is below the entry's high value or size reaches Int.MAX_VALUE. For
        // example, index 3 against a high value of 5 gives -2, so not placeable.
        e.placeable =
            if (dy < 0 || (size != 0 && (index - (e.packedSize shr 32).toInt() < 0 || size >= Int.MAX_VALUE))) false
            else true
        return e
    }

    fun findFit(
        isStart: Boolean,
        inLine: Int,
        remaining: Long,
        itemSize: PackedPair?,
        lineIndex: Int,
        consumed: Int,
        lineHeight: Int,
        contentStart: Boolean,
        contentEnd: Boolean,
    ): FitResult {
        val needed = consumed + lineHeight
        // With no item size, the call reports (true, true) at once.
        if (itemSize == null) return FitResult(true, true)
        val entry = p
        if (lineIndex < Int.MAX_VALUE) {
            val packed = itemSize.packed
            // The low half of remaining must cover the item's low half. For example, 100 against
            // 120 gives -20, and the call falls through to (true, true).
            if ((remaining and 0xffffffffL).toInt() - (packed and 0xffffffffL).toInt() >= 0) {
                val padding = margin
                val maxGap = gap
                val start = origin
                // A wrap is needed when the line already holds items and either inLine has reached
                // Int.MAX_VALUE or the high half of remaining is smaller than the item's.
                if (inLine != 0 && (inLine >= Int.MAX_VALUE || (remaining shr 32).toInt() - (packed shr 32).toInt() < 0)) {
                    if (contentStart) return FitResult(true, true)
                    // The next line restarts at origin's width, and its low half loses the gap and
                    // this line's height. For example, 100 - 8 - 20 leaves 72.
                    val spanAdded = PackedPair.pack(Bounds.widthOf(start), (remaining and 0xffffffffL).toInt() - maxGap - lineHeight)
                    val indexAdded = PackedPair.pack((packed shr 32).toInt() - padding, (packed and 0xffffffffL).toInt())
                    // The retry sets contentStart, so a second overflow returns (true, true) at
                    // the check above instead of recursing again.
                    val inner = findFit(isStart, 0, spanAdded, PackedPair(indexAdded), lineIndex + 1, needed, 0, true, false)
                    return FitResult(true, inner.exhausted)
                }
                val itemHeight = (packed and 0xffffffffL).toInt()
                val nextOffset = max(lineHeight, itemHeight) + consumed
                // The params' size at this line and the new offset is looked up only when
                // contentEnd is false.
                val fit = if (contentEnd) null else entry.sizeFor(lineIndex, nextOffset, isStart)
                // If the item, the margin and that looked-up size overflow the high half, the
                // looked-up size is retried on a fresh line, and that outcome fills both flags.
                if (fit != null && (inLine + 1 >= Int.MAX_VALUE ||
                        (remaining shr 32).toInt() - (packed shr 32).toInt() - padding - (fit.packed shr 32).toInt() < 0)
                ) {
                    if (contentEnd) return FitResult(true, true)
                    val nextStart = Bounds.widthOf(start)
                    val next = findFit(
                        false, 0,
                        PackedPair.pack(nextStart, (remaining and 0xffffffffL).toInt() - maxGap - max(lineHeight, itemHeight)),
                        fit, lineIndex + 1, nextOffset, 0, true, true
                    )
                    val ok = next.exhausted
                    return FitResult(ok, ok)
                }
                // Reached when the item fits and no looked-up size forces a wrap.
                return FitResult(false, false)
            }
        }
        return FitResult(true, true)
    }
}
