@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package m1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex

// androidx.compose.ui.semantics, as R8 named it (m1). Only the members the app calls.

/** SemanticsPropertyReceiver. */
typealias j_2 = SemanticsPropertyReceiver

/** SemanticsModifierKt: [a] is Modifier.semantics(mergeDescendants, properties). */
object l_2 {
    @JvmStatic
    fun a(
        modifier: androidx.compose.ui.Modifier,
        mergeDescendants: Boolean,
        properties: Function1<*, *>
    ): androidx.compose.ui.Modifier =
        modifier.semantics(mergeDescendants, u0.fn(properties))
}

/**
 * SemanticsProperties' keys that the code reads: PaneTitle (d), TraversalIndex (n), IsPopup (q),
 * IsDialog (r), Error (D).
 */
object q_2 {
    @JvmField val d = androidx.compose.ui.semantics.SemanticsProperties.PaneTitle
    @JvmField val n = androidx.compose.ui.semantics.SemanticsProperties.TraversalIndex
    @JvmField val q = androidx.compose.ui.semantics.SemanticsProperties.IsPopup
    @JvmField val r = androidx.compose.ui.semantics.SemanticsProperties.IsDialog
    @JvmField val D = androidx.compose.ui.semantics.SemanticsProperties.Error
}

/** SemanticsPropertyReceiver.set(key, value). */
fun <T> j_2.e(key: androidx.compose.ui.semantics.SemanticsPropertyKey<T>, value: T) = set(key, value)

/** SemanticsPropertyKey.setValue(receiver, property, value), without the unused property. */
fun <T> androidx.compose.ui.semantics.SemanticsPropertyKey<T>.a(receiver: j_2, value: T) = receiver.set(this, value)

/**
 * SemanticsPropertiesKt: contentDescription (d), role (f, on Role's value), and the delegated
 * properties in declaration order (a).
 */
object s_2 {
    @JvmField
    val a: Array<kotlin.reflect.KProperty<*>> = arrayOf(
        j_2::stateDescription, j_2::progressBarRangeInfo, j_2::paneTitle, j_2::liveRegion, j_2::focused,
        j_2::isContainer, j_2::isTraversalGroup,
        // contentType and contentDataType are internal to compose-ui; the setter ignores the property
        j_2::isTraversalGroup, j_2::isTraversalGroup, j_2::traversalIndex,
    )

    @JvmStatic
    fun d(receiver: j_2, value: String) {
        receiver.contentDescription = value
    }

    @JvmStatic
    fun f(receiver: j_2, role: Int) {
        receiver.role = androidx.compose.ui.semantics.Role(role)
    }
}
