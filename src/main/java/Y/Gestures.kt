@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

package Y

// Y = androidx.compose.foundation.gestures (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset

/**
 * ScrollableNode: its contentInViewNode (o0) and coroutineScope (v0()); ContentInViewNode's
 * focusedChild (b0), which onFocusBoundsChanged sets.
 */
typealias v0_2 = androidx.compose.foundation.gestures.ScrollableNode

val v0_2.o0: androidx.compose.foundation.gestures.ContentInViewNode get() = contentInViewNode

var androidx.compose.foundation.gestures.ContentInViewNode.b0: androidx.compose.ui.layout.LayoutCoordinates?
    get() = focusedChild
    set(value) { focusedChild = value }
/** Orientation and ScrollableState under their readable names. */
typealias Orientation = androidx.compose.foundation.gestures.Orientation
typealias ScrollableState = androidx.compose.foundation.gestures.ScrollableState

/**
 * ScrollingLogic: outerStateScope (h), latestScrollSource (g), and performScroll(delta, source) in
 * a scroll scope (a), which its overscroll callback runs.
 */
typealias D0_2 = androidx.compose.foundation.gestures.ScrollingLogic

val D0_2.h: androidx.compose.foundation.gestures.ScrollScope get() = outerStateScope
val D0_2.g: Int get() = latestScrollSource.value

fun D0_2.a(scope: androidx.compose.foundation.gestures.ScrollScope, delta: Long, source: Int): Long =
    with(scope) {
        performScroll(androidx.compose.ui.geometry.Offset(delta), androidx.compose.ui.input.nestedscroll.NestedScrollSource(source))
    }.packedValue

/** ScrollableNode's defaultFlingBehavior (l0, private); DefaultFlingBehavior.flingDecay (a). */
typealias DefaultFlingBehaviorRef = androidx.compose.foundation.gestures.DefaultFlingBehavior

val v0_2.l0: DefaultFlingBehaviorRef
    get() = v0_2::class.java.getDeclaredField("defaultFlingBehavior").apply { isAccessible = true }
        .get(this) as androidx.compose.foundation.gestures.DefaultFlingBehavior

var DefaultFlingBehaviorRef.a: androidx.compose.animation.core.DecayAnimationSpec<Float>
    get() = flingDecay
    set(value) { flingDecay = value }


/** ScrollableState(consumeScrollDelta), the DefaultScrollableState of rememberScrollableState. */
fun DefaultScrollableState(onDelta: Function1<*, *>): ScrollableState {
    val consume = onDelta as (Float) -> Float
    return androidx.compose.foundation.gestures.ScrollableState { consume(it) }
}

/**
 * ContentInViewNode (l_2) and what the afterFrame step of its scroll animation reads:
 * bringIntoViewRequests (a0), viewportSize (e0, packed), trackingFocusedChild (d0),
 * getFocusedChildBounds (I0), isMaxVisible (J0), relocationOffset (L0, packed) and
 * calculateScrollDelta (H0); private ones by reflection. The queue's requests (a); a Request's
 * currentBounds (a) and continuation (b); BringIntoViewSpec (e_2); UpdatableAnimationState's value (e).
 */
typealias l_2 = androidx.compose.foundation.gestures.ContentInViewNode
typealias i = androidx.compose.foundation.gestures.ContentInViewNode.Request
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
typealias e_2 = androidx.compose.foundation.gestures.BringIntoViewSpec
typealias g1_2 = androidx.compose.foundation.gestures.UpdatableAnimationState
typealias BringIntoViewQueueRef = androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue

private fun contentInViewMember(name: String): java.lang.reflect.Field =
    l_2::class.java.getDeclaredField(name).apply { isAccessible = true }

private fun contentInViewMethod(name: String, vararg types: Class<*>): java.lang.reflect.Method =
    l_2::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }

val l_2.a0: BringIntoViewQueueRef get() = contentInViewMember("bringIntoViewRequests").get(this) as BringIntoViewQueueRef

val l_2.e0: Long get() = viewportSize.packedValue

var l_2.d0: Boolean
    get() = contentInViewMember("trackingFocusedChild").getBoolean(this)
    set(value) { contentInViewMember("trackingFocusedChild").setBoolean(this, value) }

fun l_2.I0(): androidx.compose.ui.geometry.Rect? =
    contentInViewMethod("getFocusedChildBounds").invoke(this) as androidx.compose.ui.geometry.Rect?

fun l_2.J0(rect: androidx.compose.ui.geometry.Rect, size: Long): Boolean =
    contentInViewMethod("isMaxVisible-O0kMr_c", androidx.compose.ui.geometry.Rect::class.java, Long::class.javaPrimitiveType!!)
        .invoke(this, rect, size) as Boolean

fun l_2.L0(rect: androidx.compose.ui.geometry.Rect, size: Long): Long =
    contentInViewMethod("relocationOffset-BMxPBkI", androidx.compose.ui.geometry.Rect::class.java, Long::class.javaPrimitiveType!!)
        .invoke(this, rect, size) as Long

/** ContentInViewNode.calculateScrollDelta(bringIntoViewSpec), private. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Suppress("EXPOSED_PARAMETER_TYPE")
fun H0(node: l_2, spec: e_2): Float =
    contentInViewMethod("calculateScrollDelta", e_2::class.java).invoke(node, spec) as Float

val BringIntoViewQueueRef.a: androidx.compose.runtime.collection.MutableVector<i>
    get() = BringIntoViewQueueRef::class.java.getDeclaredField("requests").apply { isAccessible = true }
        .get(this) as androidx.compose.runtime.collection.MutableVector<i>

val i.a: () -> androidx.compose.ui.geometry.Rect? get() = currentBounds
val i.b: kotlinx.coroutines.CancellableContinuation<Unit> get() = continuation

var g1_2.e: Float
    get() = value
    set(value) { this.value = value }
