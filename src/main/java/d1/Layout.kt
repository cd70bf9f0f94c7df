@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package d1

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

// androidx.compose.ui.layout, as R8 named it (d1). Only the members the app calls.

/** Placeable, Measurable, MeasureScope, MeasureResult, LayoutCoordinates (some also readable). */
typealias Q_2 = androidx.compose.ui.layout.Placeable
typealias E_2 = androidx.compose.ui.layout.Measurable
typealias Measurable = androidx.compose.ui.layout.Measurable
typealias H_2 = androidx.compose.ui.layout.MeasureScope
typealias MeasureScope = androidx.compose.ui.layout.MeasureScope
typealias G_2 = androidx.compose.ui.layout.MeasureResult
typealias p_2 = androidx.compose.ui.layout.LayoutCoordinates

/** Placeable.width and Placeable.height. */
val Q_2.K: Int get() = width
val Q_2.L: Int get() = height

/** Measurable.measure(constraints), the constraints as their packed value. */
fun E_2.a(constraints: Long): Q_2 = measure(Constraints(constraints))

/** MeasureScope.layout(width, height, alignmentLines, placementBlock). */
fun H_2.h0(width: Int, height: Int, alignmentLines: Map<*, *>, placementBlock: Function1<PlacementScope, Any?>): G_2 =
    layout(width, height, alignmentLines as Map<AlignmentLine, Int>) { placementBlock(this) }

/** Density.toPx of a Dp value. */
fun H_2.M(dp: Float): Float = dp.dp.toPx()

/** Placeable.PlacementScope's placement calls (static in R8's form). */
object P_2 {
    /** place(placeable, x, y). */
    @JvmStatic
    fun f(scope: PlacementScope, placeable: Q_2, x: Int, y: Int) = with(scope) { placeable.place(x, y) }

    /** placeRelative(placeable, x, y). */
    @JvmStatic
    fun d(scope: PlacementScope, placeable: Q_2, x: Int, y: Int) = with(scope) { placeable.placeRelative(x, y) }

    /** placeWithLayer(placeable, x, y). */
    @JvmStatic
    fun g(scope: PlacementScope, placeable: Q_2, x: Int, y: Int) = with(scope) { placeable.placeWithLayer(x, y) }
}

/** ContentScale.Companion in declaration order: a Crop, b Fit. */
object i {
    @JvmField val a: ContentScale = ContentScale.Crop
    @JvmField val b: ContentScale = ContentScale.Fit
}

/** LayoutCoordinates.parentLayoutCoordinates. */
fun p_2.i(): p_2? = parentLayoutCoordinates

/** LayoutCoordinates.isAttached. */
fun p_2.J(): Boolean = isAttached

/** SubcomposeLayoutState: its state (a(), private). */
typealias a0_2 = androidx.compose.ui.layout.SubcomposeLayoutState

typealias SubcompositionsState = androidx.compose.ui.layout.LayoutNodeSubcompositionsState

fun a0_2.a(): SubcompositionsState =
    a0_2::class.java.getDeclaredMethod("getState").apply { isAccessible = true }
        .invoke(this) as androidx.compose.ui.layout.LayoutNodeSubcompositionsState

/** LayoutNodeSubcompositionsState: root (K), reusableCount (X), nodeToNodeState (P), all private. */
private fun subcompositionsField(name: String): java.lang.reflect.Field =
    androidx.compose.ui.layout.LayoutNodeSubcompositionsState::class.java.getDeclaredField(name).apply { isAccessible = true }

val SubcompositionsState.K: f1.E_2
    get() = subcompositionsField("root").get(this) as androidx.compose.ui.node.LayoutNode

val SubcompositionsState.X: Int
    get() = subcompositionsField("reusableCount").getInt(this)

val SubcompositionsState.P: Map<*, Any?>
    get() = subcompositionsField("nodeToNodeState").get(this) as Map<*, Any?>

/** LayoutNodeSubcompositionsState.NodeState: forceRecompose (d). */
typealias t_2 = androidx.compose.ui.layout.LayoutNodeSubcompositionsState.NodeState

var t_2.d: Boolean
    get() = forceRecompose
    set(value) { forceRecompose = value }

/** LocalPinnableContainer (O_2.a). */
object O_2 {
    @JvmField val a = androidx.compose.ui.layout.LocalPinnableContainer
}

/** MeasureResult.rulers (e). */
fun G_2.e(): (androidx.compose.ui.layout.RulerScope.() -> Unit)? = rulers
