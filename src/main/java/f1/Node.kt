@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PROPERTY_TYPE")

package f1

import androidx.compose.runtime.FloatState
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.currentValueOf

// androidx.compose.ui.node, as R8 named it (f1): the lambda group the app builds. The node
// factory and setters are in j_2.java.

/**
 * R8's merged lambda group K_2: [kind] selects the body, [captured] is its captured value.
 * 27: the progress read by a progress indicator, from a FloatState.
 */
class K_2(private val kind: Int, private val captured: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        27 -> (captured as FloatState).floatValue
        else -> throw IllegalStateException("f1.K_2 has no body $kind")
    }
}

/** DelegatableNodeKt, the receiver of its helpers below. */
object f_2

/** LayoutNode: density (W, its setter). */
typealias E_2 = androidx.compose.ui.node.LayoutNode

fun E_2.W(density: androidx.compose.ui.unit.Density) {
    this.density = density
}

/** ComposeUiNode.SetResolvedCompositionLocals under its earlier name. */
val androidx.compose.ui.node.ComposeUiNode.Companion.SetCompositionLocalMap
    get() = SetResolvedCompositionLocals

/** LayoutNodeDrawScope (a draw modifier's ContentDrawScope): its canvasDrawScope (K) and drawContent (a). */
typealias G_2 = androidx.compose.ui.node.LayoutNodeDrawScope

val G_2.K: androidx.compose.ui.graphics.drawscope.CanvasDrawScope get() = canvasDrawScope

fun G_2.a() = drawContent()

/** DelegatingNode: the head of its delegates (Y_3). */
typealias n_2 = androidx.compose.ui.node.DelegatingNode

val n_2.Y_3: androidx.compose.ui.Modifier.Node? get() = delegate

/** BackwardsCompatNode: updateModifierLocalConsumer (J0). */
typealias c_2 = androidx.compose.ui.node.BackwardsCompatNode

fun c_2.J0() = updateModifierLocalConsumer()

/** DelegatableNodeKt's private addLayoutNodeChildren (b) and pop (f). */
fun f_2.b(stack: androidx.compose.runtime.collection.MutableVector<androidx.compose.ui.Modifier.Node>, node: androidx.compose.ui.Modifier.Node) {
    Class.forName("androidx.compose.ui.node.DelegatableNodeKt").getDeclaredMethod(
        "addLayoutNodeChildren",
        androidx.compose.runtime.collection.MutableVector::class.java,
        androidx.compose.ui.Modifier.Node::class.java
    ).apply { isAccessible = true }.invoke(null, stack, node)
}

fun f_2.f(stack: androidx.compose.runtime.collection.MutableVector<androidx.compose.ui.Modifier.Node>?): androidx.compose.ui.Modifier.Node? =
    Class.forName("androidx.compose.ui.node.DelegatableNodeKt").getDeclaredMethod(
        "pop",
        androidx.compose.runtime.collection.MutableVector::class.java
    ).apply { isAccessible = true }.invoke(null, stack) as androidx.compose.ui.Modifier.Node?

/** CompositionLocalConsumerModifierNode.currentValueOf(local) (i). */
fun f_2.i(node: androidx.compose.ui.node.CompositionLocalConsumerModifierNode, local: androidx.compose.runtime.CompositionLocal<*>): Any? =
    node.currentValueOf(local as androidx.compose.runtime.CompositionLocal<Any?>)

/** LayoutNode: layoutDelegate (h0), nodes (g0), _foldedChildren (p(), private). */
typealias LayoutDelegateRef = androidx.compose.ui.node.LayoutNodeLayoutDelegate
typealias NodeChainRef = androidx.compose.ui.node.NodeChain
typealias MeasurePassDelegateRef = androidx.compose.ui.node.LayoutNodeLayoutDelegate.MeasurePassDelegate
typealias LookaheadPassDelegateRef = androidx.compose.ui.node.LayoutNodeLayoutDelegate.LookaheadPassDelegate

val E_2.h0: LayoutDelegateRef get() = layoutDelegate

val E_2.g0: NodeChainRef get() = this.nodes

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
fun E_2.p(): w0.a_2 =
    E_2::class.java.getDeclaredField("_foldedChildren").apply { isAccessible = true }
        .get(this) as androidx.compose.ui.node.MutableVectorWithMutationTracking<*>

/** requestRemeasure(forceRequest) with the defaults of [mask]'s bits (R8's `$default`). */
@Suppress("EXPOSED_PARAMETER_TYPE")
fun androidx.compose.ui.node.LayoutNode.Companion.T(node: E_2, forceRequest: Boolean, mask: Int) =
    node.requestRemeasure(if (mask and 1 != 0) false else forceRequest)

/** LayoutNodeLayoutDelegate: measurePending (d), measurePassDelegate (r), lookaheadPassDelegate (s). */
val LayoutDelegateRef.d: Boolean get() = measurePending
val LayoutDelegateRef.r: MeasurePassDelegateRef get() = measurePassDelegate
val LayoutDelegateRef.s: LookaheadPassDelegateRef? get() = lookaheadPassDelegate

/** The pass delegates' childDelegatesDirty (f0 on the measure pass, c0 on the lookahead pass). */
var MeasurePassDelegateRef.f0: Boolean
    get() = childDelegatesDirty
    set(value) { childDelegatesDirty = value }
var LookaheadPassDelegateRef.c0: Boolean
    get() = childDelegatesDirty
    set(value) { childDelegatesDirty = value }

/** NodeChain.head (f). */
val NodeChainRef.f: androidx.compose.ui.Modifier.Node get() = head

/** NodeCoordinator: its tail node (R0) and measured size, packed (M). */
typealias c0_2 = androidx.compose.ui.node.NodeCoordinator

fun c0_2.R0(): androidx.compose.ui.Modifier.Node = tail
val c0_2.M: Long get() = size.packedValue

/** NodeCoordinator: wrappedBy (X) and placementScope (S_3). */
val c0_2.X: c0_2? get() = wrappedBy
val c0_2.S_3: androidx.compose.ui.layout.Placeable.PlacementScope get() = placementScope

/** NodeChain.tail (e). */
val NodeChainRef.e: androidx.compose.ui.Modifier.Node get() = tail

/** SemanticsModifierNode: shouldClearDescendantSemantics (j0), shouldMergeDescendantSemantics (m0), applySemantics (o). */
fun androidx.compose.ui.node.SemanticsModifierNode.j0(): Boolean = shouldClearDescendantSemantics
fun androidx.compose.ui.node.SemanticsModifierNode.m0(): Boolean = shouldMergeDescendantSemantics
fun androidx.compose.ui.node.SemanticsModifierNode.o(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver) =
    with(this) { receiver.applySemantics() }

/** LayoutNodeLayoutDelegate: its layout node (a, private) and outerCoordinator (a()). */
@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
fun M_2.a(): c0_2 = outerCoordinator

/** DelegatableNodeKt.requireOwner on a layout node (H_2.a). */
object H_2 {
    @JvmStatic
    @Suppress("EXPOSED_PARAMETER_TYPE")
    fun a(node: E_2): Any = node.requireOwner()
}

/**
 * MeasurePassDelegate: the private placeOuterCoordinator layer block (k0), position, packed (l0),
 * and zIndex (m0), read through the class's own accessors.
 */
typealias L_2 = MeasurePassDelegateRef

private fun L_2.outerField(name: String): Any? =
    L_2::class.java.getDeclaredMethod("access\$get$name\$p", L_2::class.java).invoke(null, this)

@Suppress("UNCHECKED_CAST")
val L_2.k0: ((androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit)?
    get() = outerField("PlaceOuterCoordinatorLayerBlock") as ((androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit)?
val L_2.l0: Long get() = outerField("PlaceOuterCoordinatorPosition") as Long
val L_2.m0: Float get() = outerField("PlaceOuterCoordinatorZIndex") as Float

/** LookaheadCapablePlaceable and its RulerScope (O_2). */
typealias P_2 = androidx.compose.ui.node.LookaheadCapablePlaceable

@Suppress("EXPOSED_PARAMETER_TYPE")
fun O_2(placeable: P_2): androidx.compose.ui.layout.RulerScope = placeable.rulerScope

/** PlaceableResult.result (K). */
typealias PlaceableResultRef = androidx.compose.ui.node.PlaceableResult

val PlaceableResultRef.K: androidx.compose.ui.layout.MeasureResult get() = result


/**
 * The lookahead pass's layoutChildren block, as R8 inlined it: the pass delegate (J_2) and its
 * layout delegate (h0, the outer instance); LayoutNodeLayoutDelegate (M_2): layoutNode (a) and
 * nextChildLookaheadPlaceOrder (j); LayoutNode's _children (v()) and children (n(), in R8's tracked
 * vector); the child delegate's previousPlaceOrder (Q), placeOrder (R), measuredByParent (S, as R8's
 * unboxed ordinal + 1), alignmentLines (a0) with usedDuringParentLayout (d) and
 * previousUsedDuringParentLayout (e), innerCoordinator (o()) and markSubtreeAsNotPlaced (v0());
 * NodeCoordinator (d0_2): lookaheadDelegate (u0, P0()); NodeChain's outerCoordinator (d);
 * LookaheadDelegate (s_2): isPlacingForAlignment (R), measureResult (A0()); placeChildren (d()).
 */
typealias J_2 = LookaheadPassDelegateRef
typealias M_2 = LayoutDelegateRef
typealias d0_2 = androidx.compose.ui.node.NodeCoordinator
typealias s_2 = androidx.compose.ui.node.LookaheadDelegate
typealias AlignmentLinesRef = androidx.compose.ui.node.AlignmentLines

private fun lookaheadPassField(name: String): java.lang.reflect.Field =
    LookaheadPassDelegateRef::class.java.getDeclaredField(name).apply { isAccessible = true }

private fun layoutDelegateField(name: String): java.lang.reflect.Field =
    LayoutDelegateRef::class.java.getDeclaredField(name).apply { isAccessible = true }

val J_2.h0: LayoutDelegateRef get() = lookaheadPassField("this\$0").get(this) as LayoutDelegateRef

val M_2.a: E_2 get() = layoutDelegateField("layoutNode").get(this) as E_2

var M_2.j: Int
    get() = layoutDelegateField("nextChildLookaheadPlaceOrder").getInt(this)
    set(value) { layoutDelegateField("nextChildLookaheadPlaceOrder").setInt(this, value) }

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
fun E_2.v(): androidx.compose.runtime.collection.MutableVector<E_2> = _children

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
fun E_2.n(): w0.a_2 = androidx.compose.ui.node.MutableVectorWithMutationTracking(_children) { layoutDelegate.markChildrenDirty() }

var J_2.Q: Int
    get() = lookaheadPassField("previousPlaceOrder").getInt(this)
    set(value) { lookaheadPassField("previousPlaceOrder").setInt(this, value) }

var J_2.R: Int
    get() = placeOrder
    set(value) { placeOrder = value }

var J_2.S: Int
    get() = measuredByParent.ordinal + 1
    set(value) { measuredByParent = androidx.compose.ui.node.LayoutNode.UsageByParent.entries[value - 1] }

val J_2.a0: AlignmentLinesRef get() = alignmentLines

var AlignmentLinesRef.d: Boolean
    get() = usedDuringParentLayout
    set(value) { usedDuringParentLayout = value }

var AlignmentLinesRef.e: Boolean
    get() = previousUsedDuringParentLayout
    set(value) { previousUsedDuringParentLayout = value }

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
fun J_2.o(): d0_2 = innerCoordinator

fun J_2.v0() {
    LookaheadPassDelegateRef::class.java.getDeclaredMethod("markSubtreeAsNotPlaced").apply { isAccessible = true }.invoke(this)
}

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
val d0_2.u0: s_2? get() = lookaheadDelegate

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
fun d0_2.P0(): s_2? = lookaheadDelegate

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
val NodeChainRef.d: d0_2 get() = outerCoordinator

var s_2.R: Boolean
    get() = isPlacingForAlignment
    set(value) { isPlacingForAlignment = value }

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
fun s_2.A0(): androidx.compose.ui.layout.MeasureResult = measureResult

fun androidx.compose.ui.layout.MeasureResult.d() = placeChildren()
