/*
 * A one-argument lambda tied to a vector. Kind 0 runs each queued action in it, and kind 1 appends
 * a modifier node and returns true.
 */
package app.layout

import collections.ItemVector
import kotlin.jvm.internal.Lambda
import measure.PlacementContext
import measure.QueuedAction
import ui.ModifierNode

/** Kind 0 runs every queued action in [vector]; kind 1 adds the given node to it. */
class ResetLambda(
    val kind: Int,
    val vector: ItemVector,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as PlacementContext
                val size = vector.count
                // The size check guards the do-while, which would otherwise read items[0] of an
                // empty vector. Actions run in index order and stay in the vector afterwards.
                if (size > 0) {
                    val items = vector.items
                    var i = 0
                    do {
                        (items[i] as QueuedAction).perform()
                    } while (++i < size)
                }
                return Unit
            }
            else -> {
                val node = value as ModifierNode
                vector.add(node)
                return true
            }
        }
    }
}
