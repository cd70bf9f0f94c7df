@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "UNCHECKED_CAST")

package s0

import android.view.accessibility.AccessibilityManager
import androidx.compose.material3.internal.AnchoredDragScope
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.material3.internal.DraggableAnchors
import androidx.compose.runtime.MutableFloatState

// androidx.compose.material3.internal, as R8 named it (s0). Only the names the code reads.

/** The accessibility-state Listener: its touchExplorationListener (L) and switchAccessListener (M), both private. */
typealias G_2 = androidx.compose.material3.internal.Listener

val G_2.L: AccessibilityManager.TouchExplorationStateChangeListener?
    get() = G_2::class.java.getDeclaredField("touchExplorationListener").apply { isAccessible = true }
        .get(this) as AccessibilityManager.TouchExplorationStateChangeListener?

val G_2.M: Any?
    get() = G_2::class.java.getDeclaredField("switchAccessListener").apply { isAccessible = true }.get(this)

/** Listener.Api33Impl: removeAccessibilityServicesStateChangeListener (b). */
object D_2 {
    @JvmStatic
    fun b(manager: AccessibilityManager, listener: AccessibilityManager.AccessibilityServicesStateChangeListener) =
        manager.removeAccessibilityServicesStateChangeListener(listener)
}

/**
 * AnchoredDraggableState: anchoredDragScope (n), anchors (d()), dragTarget's setter (h()),
 * currentValue's setter (g()), offset's state (j) and lastVelocity's state (k); all but the
 * anchors are private.
 */
typealias t_2 = AnchoredDraggableState<Any?>
typealias AnchoredDraggableStateRef = AnchoredDraggableState<*>
typealias AnchoredDragScopeRef = AnchoredDragScope
typealias DraggableAnchorsRef = DraggableAnchors<Any?>

private fun declaredField(name: String): java.lang.reflect.Field =
    AnchoredDraggableState::class.java.getDeclaredField(name).apply { isAccessible = true }

val t_2.n: AnchoredDragScopeRef get() = declaredField("anchoredDragScope").get(this) as AnchoredDragScope

fun t_2.d(): DraggableAnchorsRef = anchors

fun t_2.h(value: Any?) {
    AnchoredDraggableState::class.java.getDeclaredMethod("setDragTarget", Any::class.java)
        .apply { isAccessible = true }.invoke(this, value)
}

fun t_2.g(value: Any?) {
    AnchoredDraggableState::class.java.getDeclaredMethod("setCurrentValue", Any::class.java)
        .apply { isAccessible = true }.invoke(this, value)
}

val AnchoredDraggableStateRef.j: MutableFloatState get() = declaredField("offset\$delegate").get(this) as MutableFloatState
val AnchoredDraggableStateRef.k: MutableFloatState get() = declaredField("lastVelocity\$delegate").get(this) as MutableFloatState

/** The state an anchoredDragScope belongs to (a). */
val AnchoredDragScopeRef.a: AnchoredDraggableStateRef
    get() = javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(this) as AnchoredDraggableState<*>

/** DraggableAnchors.positionOf(value) (d). */
fun DraggableAnchorsRef.d(value: Any?): Float = positionOf(value)
