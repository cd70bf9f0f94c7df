@file:Suppress("UNCHECKED_CAST")

package androidx.compose.ui.input.key

import androidx.compose.ui.Modifier

// KeyInputModifierKt as R8 named it in this package: [a_2.a] is Modifier.onKeyEvent(onKeyEvent).
object a_2 {
    @JvmStatic
    fun a(modifier: Modifier, onKeyEvent: Function1<*, *>): Modifier =
        modifier.onKeyEvent(u0.fn(onKeyEvent))
}
