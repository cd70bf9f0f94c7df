@file:Suppress("UNCHECKED_CAST")

package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

// FocusRequesterModifierKt and FocusChangedModifierKt as R8 named them in this package.
object a_2 {
    /** Modifier.focusRequester(focusRequester). */
    @JvmStatic
    fun a(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)

    /** Modifier.onFocusChanged(onFocusChanged). */
    @JvmStatic
    fun b(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier =
        modifier.onFocusChanged(u0.fn(onFocusChanged))
}
