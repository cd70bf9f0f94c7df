/*
 * Gives short names to members of BringIntoViewResponderNode: its responder as a typed property,
 * and a private static helper of that class reached by reflection. Neither keeps any state of its
 * own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package f0

// f0 = androidx.compose.foundation.relocation: BringIntoViewResponderNode (i), its responder (X, a
// ContentInViewNode where R8 inlined it), and the private bringChildIntoView$localRect (H0).

typealias i = androidx.compose.foundation.relocation.BringIntoViewResponderNode

/**
 * The cast throws ClassCastException if the responder is of any other type.
 */
val i.X: Y.l_2 get() = responder as Y.l_2

/**
 * Looks up the private static method on every call and invokes it with a null receiver; it throws
 * if the method is absent, and it may return null.
 */
fun androidx.compose.foundation.relocation.BringIntoViewResponderNode.TraverseKey.H0(node: i, childCoordinates: androidx.compose.ui.layout.LayoutCoordinates, boundsProvider: () -> Any?): androidx.compose.ui.geometry.Rect? =
    i::class.java.getDeclaredMethod(
        "bringChildIntoView\$localRect", i::class.java,
        androidx.compose.ui.layout.LayoutCoordinates::class.java, Function0::class.java
    ).apply { isAccessible = true }.invoke(null, node, childCoordinates, boundsProvider) as androidx.compose.ui.geometry.Rect?
