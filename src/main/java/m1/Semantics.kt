@file:Suppress("UNCHECKED_CAST")

package m1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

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
        modifier.semantics(mergeDescendants, properties as SemanticsPropertyReceiver.() -> Unit)
}
