/*
 * Holds a list and, by kind, either places every element in a Compose PlacementScope at 0,0 or
 * reads one element at an index passed in as a number.
 */
package E1

import app.evbefen.models.ShareRecent
import d1.P_2
import d1.Q_2
import androidx.compose.ui.layout.Placeable.PlacementScope
import kotlin.jvm.internal.Lambda

class ListIterationLambda(
    private val kind: Int,
    private val items: ArrayList<Any>
) : Lambda<Any?>(1), Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        val kind = kind
        val items = items
        // Kinds 0, 1 and 6 place through P_2.f, kind 5 through P_2.g, and kind 4 and every
        // unlisted kind through P_2.d; every element placed must be a Q_2, or the cast throws.
        return when (kind) {
            0 -> {
                val size = items.size
                for (index in 0 until size) {
                    P_2.f(p1 as PlacementScope, items[index] as Q_2, 0, 0)
                }
                Unit
            }
            1 -> {
                // Walks the same order as kind 0, from index 0 to lastIndex; an empty list gives
                // lastIndex -1, so the loop never starts.
                val lastIndex = items.lastIndex
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        P_2.f(p1 as PlacementScope, items[index] as Q_2, 0, 0)
                        if (index == lastIndex) break
                        index += 1
                    }
                }
                Unit
            }
            2 -> {
                // The index comes from Number.toInt, so a Double of 2.9 reads items[2]; an index
                // outside 0 until size throws from the list read.
                val value = ((p1 as Number).toInt())
                val recent = items[value] as ShareRecent
                recent.safeId
            }
            3 -> {
                val value = ((p1 as Number).toInt())
                items[value]
                // The read still throws for an index out of range, but its value is dropped and
                // null is returned.
                null
            }
            4 -> {
                val size = items.size
                for (index in 0 until size) {
                    P_2.d(p1 as PlacementScope, items[index] as Q_2, 0, 0)
                }
                Unit
            }
            5 -> {
                val size = items.size
                for (index in 0 until size) {
                    P_2.g(p1 as PlacementScope, items[index] as Q_2, 0, 0)
                }
                Unit
            }
            6 -> {
                val size = items.size
                for (index in 0 until size) {
                    P_2.f(p1 as PlacementScope, items[index] as Q_2, 0, 0)
                }
                Unit
            }
            else -> {
                val size = items.size
                for (index in 0 until size) {
                    P_2.d(p1 as PlacementScope, items[index] as Q_2, 0, 0)
                }
                Unit
            }
        }
    }
}
