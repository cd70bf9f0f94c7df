/*
 * Casts the argument to a Compose PlacementScope and places the one node held by the instance at
 * 0,0 through P_2.f, P_2.d or P_2.g, chosen by kind; kind 6 instead works out an x offset from the
 * scope and the node before placing it.
 */
package E1

import A1.a
import A1.c
import d1.K
import d1.P_2
import d1.Q_2
import androidx.compose.ui.layout.Placeable.PlacementScope
import kotlin.jvm.internal.Lambda

/**
 * Places a single placeable; [kind] selects the placement call.
 */
class DrawModifierLambda(
    private val node: Q_2,
    private val kind: Int
) : Lambda<Any>(1), Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        // Kinds 0, 1, 5, 7, 8 and 10 use P_2.f, kind 9 uses P_2.g, and kinds 2, 3, 4, 11, 12 and
        // every unlisted kind use P_2.d.
        when (kind) {
            0 -> {
                P_2.f(p1 as PlacementScope, node, 0, 0)
            }
            1 -> {
                P_2.f(p1 as PlacementScope, node, 0, 0)
            }
            2 -> {
                P_2.d(p1 as PlacementScope, node, 0, 0)
            }
            3 -> {
                P_2.d(p1 as PlacementScope, node, 0, 0)
            }
            4 -> {
                P_2.d(p1 as PlacementScope, node, 0, 0)
            }
            5 -> {
                val shared: Int = 0
                P_2.f(p1 as PlacementScope, node, shared, shared)
            }
            6 -> {
                val placeable = p1 as PlacementScope
                // The left branch is taken when the direction is Ltr or when placeable.c() is 0,
                // so a zero value never reaches the subtraction below.
                if (placeable.b() == A1.k_2.Ltr || placeable.c() == 0) {
                    P_2.a(placeable, node)
                    // x coordinate is 0, which means it is on the far left
                    node.m0(A1.h_2.c(0L, node.O), 0f, null)
                } else {
                    // Not left-to-right: measured from the parent's right edge
                    val origin = 0
                    // For example, c() of 300 and node.K of 120 give offsetX 180, which is passed
                    // with origin 0 as X0.c_2.a(180, 0).
                    val offsetX = placeable.c() - node.K
                    val offset = X0.c_2.a(offsetX - origin, origin)
                    P_2.a(placeable, node)
                    node.m0(A1.h_2.c(offset, node.O), 0f, null)
                }
            }
            7 -> {
                P_2.f(p1 as PlacementScope, node, 0, 0)
            }
            8 -> {
                P_2.f(p1 as PlacementScope, node, 0, 0)
            }
            9 -> {
                P_2.g(p1 as PlacementScope, node, 0, 0)
            }
            10 -> {
                P_2.f(p1 as PlacementScope, node, 0, 0)
            }
            11 -> {
                P_2.d(p1 as PlacementScope, node, 0, 0)
            }
            12 -> {
                P_2.d(p1 as PlacementScope, node, 0, 0)
            }
            else -> {
                P_2.d(p1 as PlacementScope, node, 0, 0)
            }
        }
        return Unit
    }

}
