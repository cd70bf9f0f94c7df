/*
 * Placement block that positions up to four measured items inside a container. Every vertical
 * position has baseOffset added and is passed through v5.a_2.b before d1.P_2.f places the item.
 */
package r0

import d1.K
import d1.M

/** Places the measured slots of a layout at their vertical offsets. */
class ItemPlacementLambda(
    private val startItem: d1.Q_2?,
    private val showEnd: Boolean,
    private val endOffset: Float,
    private val endItem: d1.Q_2,
    private val endIndex: Int,
    private val middleOffset: Float,
    private val baseOffset: Float,
    private val bottomItem: d1.Q_2,
    private val centerIndex: Int,
    private val centerOffset: Float,
    private val middleItem: d1.Q_2,
    private val bottomIndex: Int,
    private val bottomOffset: Float,
    private val containerWidth: Int,
    private val density: d1.H_2
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {

    override fun invoke(p1: androidx.compose.ui.layout.Placeable.PlacementScope) {
        val itemHeight = centerOffset
        val lineHeight = baseOffset
        startItem?.let {
            // x is half of containerWidth minus it.K, using integer division: containerWidth 101
            // and K 40 give 30.
            val b = (containerWidth - it.K) / 2
            val f = e2_2.e
            d1.P_2.f(p1, it, b, v5.a_2.b(itemHeight - density.M(f) + lineHeight))
        }
        // The end item is placed only when showEnd is set or endOffset is non-zero; otherwise it
        // is left unplaced.
        if (showEnd || endOffset != 0.0f) {
            val b3 = v5.a_2.b(middleOffset + lineHeight)
            d1.P_2.f(p1, endItem, endIndex, b3)
        }
        val b4 = v5.a_2.b(itemHeight + lineHeight)
        d1.P_2.f(p1, bottomItem, centerIndex, b4)
        val b5 = v5.a_2.b(bottomOffset + lineHeight)
        d1.P_2.f(p1, middleItem, bottomIndex, b5)
    }
}
