package L0

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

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
