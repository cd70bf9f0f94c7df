@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package m1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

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
    @JvmField val q = androidx.compose.ui.semantics.SemanticsProperties.IsPopup
    @JvmField val r = androidx.compose.ui.semantics.SemanticsProperties.IsDialog
}

/** SemanticsPropertyReceiver.set(key, value). */
fun <T> j_2.e(key: androidx.compose.ui.semantics.SemanticsPropertyKey<T>, value: T) = set(key, value)

/**
 * SemanticsPropertiesKt: contentDescription (d), role (f, on Role's value), and the delegated
 * properties in declaration order (a, its $$delegatedProperties).
 */
object s_2 {
    @JvmField
    val a: Array<kotlin.reflect.KProperty<*>> =
        Class.forName("androidx.compose.ui.semantics.SemanticsPropertiesKt").getDeclaredField("\$\$delegatedProperties")
            .apply { isAccessible = true }.get(null) as Array<kotlin.reflect.KProperty<*>>

}
