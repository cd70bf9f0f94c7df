@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package L0

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.focus.findChildCorrespondingToFocusEnter

// androidx.compose.ui.focus, as R8 named it (L0). Only the members the app calls.

/** FocusRequester. */
typealias p_2 = FocusRequester

/** FocusRequester.requestFocus(). */
fun p_2.b() = requestFocus()

/** FocusManager.clearFocus() with its default (force = false). */
object h_2 {
    @JvmStatic
    fun a(focusManager: FocusManager) = focusManager.clearFocus()
}

/** FocusDirection, and its value (a). */
typealias b_2 = androidx.compose.ui.focus.FocusDirection

val b_2.a: Int get() = value

/** FocusTargetNode: fetchFocusProperties (H0); FocusProperties.canFocus (a). */
typealias t_2 = androidx.compose.ui.focus.FocusTargetNode

@Suppress("EXPOSED_RECEIVER_TYPE")
fun t_2.H0(): androidx.compose.ui.focus.FocusProperties = fetchFocusProperties()

val androidx.compose.ui.focus.FocusProperties.a: Boolean get() = canFocus

/** FocusInteropUtils, the receiver of its helpers below. */
object d_2

/** requestFocus(focusDirection) (B) and findChildCorrespondingToFocusEnter(direction, onFound) (i). */
@Suppress("EXPOSED_PARAMETER_TYPE")
fun d_2.B(node: t_2, direction: Int): Boolean? = node.requestFocus(FocusDirection(direction))

@Suppress("EXPOSED_PARAMETER_TYPE")
fun d_2.i(node: t_2, direction: Int, onFound: (t_2) -> Boolean): Boolean =
    node.findChildCorrespondingToFocusEnter(FocusDirection(direction), onFound)

/** R8's lambda group i: P = { it.requestFocus() }. */
object i {
    @JvmField
    @Suppress("EXPOSED_PROPERTY_TYPE")
    val P: (t_2) -> Boolean = { it.requestFocus() }
}
