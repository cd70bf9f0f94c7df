/*
 * Row placement in which every item is optional, and a missing item adds zero to every offset.
 * When centered is true, all items share alignedOffset as their y instead of being centred within
 * height.
 */
package r0

import d1.K
import d1.L

/** Places the leading and trailing items, then stacks the three middle items after the leading one. */
class RowPlacementLambda(
    private val startItem: d1.Q_2?,
    private val endItem: d1.Q_2?,
    private val startPadding: Int,
    private val centered: Boolean,
    private val alignedOffset: Int,
    private val beforeItem: d1.Q_2?,
    private val middleItem: d1.Q_2?,
    private val afterItem: d1.Q_2?,
    private val height: Int,
    private val width: Int,
    private val endPadding: Int
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {

    override fun invoke(p: androidx.compose.ui.layout.Placeable.PlacementScope) {
        val h = height
        // When centered is false, the y passed to A.e_2.c is (height - it.L) / 2: a height of 56
        // and an L of 24 give 16.0.
        startItem?.let { d1.P_2.f(p, it, startPadding, if (centered) alignedOffset else A.e_2.c(1, 0.0f, (h - it.L) / 2.0f)) }
        // The end item's x is width minus endPadding minus its K; for example, 360 - 16 - 24 =
        // 320.
        endItem?.let { d1.P_2.f(p, it, (width - endPadding) - it.K, if (centered) alignedOffset else A.e_2.c(1, 0.0f, (h - it.L) / 2.0f)) }
        val x = startPadding + (startItem?.K ?: 0)
        // Unless aligned, the middle stack is centred vertically by its total height
        val startOff = if (centered) alignedOffset else A.e_2.c(1, 0.0f, (h - ((beforeItem?.L ?: 0) + (middleItem?.L ?: 0) + (afterItem?.L ?: 0))) / 2.0f)
        middleItem?.let { d1.P_2.f(p, it, x, startOff) }
        // Stack order is middleItem, then beforeItem, then afterItem, with each one starting where
        // the previous one's L ends.
        val afterOffset = startOff + (middleItem?.L ?: 0)
        beforeItem?.let { d1.P_2.f(p, it, x, afterOffset) }
        val afterOffset2 = afterOffset + (beforeItem?.L ?: 0)
        afterItem?.let { d1.P_2.f(p, it, x, afterOffset2) }
    }
}
