@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")

package i0

// i0 = androidx.compose.foundation.text (R8 package name), joined to the real Compose 1.7.6 API.
// (The folder also holds classes R8 merged into this package; those are not joined here.)

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.computeSizeForDefaultText
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

typealias a0_2 = KeyboardActionScope
typealias c0_2 = LegacyTextFieldState
typealias d0_2 = LegacyTextFieldState

/** LegacyTextFieldState.hasFocus. */
fun LegacyTextFieldState.b(): Boolean = hasFocus

/** LegacyTextFieldState.onImeActionPerformed. */
val LegacyTextFieldState.u: (ImeAction) -> Unit get() = onImeActionPerformed

/** TextFieldDelegate: computeSizeForDefaultText(style, density, fontFamilyResolver). */
object s0_2 {
    @JvmStatic fun b(style: TextStyle, density: Density, fontFamilyResolver: FontFamily.Resolver): IntSize =
        computeSizeForDefaultText(style, density, fontFamilyResolver)
}

/** The cursor's effect block: show the cursor and start its blinking (Modifier.cursor). */
fun p0(cursorAnimation: CursorAnimationState, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { cursorAnimation.snapToVisibleAndAnimate() }
