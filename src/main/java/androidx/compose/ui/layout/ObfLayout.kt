@file:Suppress("UNCHECKED_CAST")

package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

// LayoutModifierKt, LayoutIdKt and OnGloballyPositionedModifierKt as R8 named them in this package.
object a_2 {
    /** Modifier.layout(measure). */
    @JvmStatic
    fun b(modifier: Modifier, measure: Function3<*, *, *, *>): Modifier =
        modifier.layout(u0.fn(measure))

}
