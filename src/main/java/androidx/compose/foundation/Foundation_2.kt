@file:Suppress("UNCHECKED_CAST")

package androidx.compose.foundation

// Obfuscated foundation names kept under their real package (class names obfuscated by R8,
// package kept), joined to the real Compose 1.7.6 API. `$default` variants take R8's default
// mask (bit i set = parameter i left at its default).

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** BackgroundKt + ClickableKt. */
object a_2 {
    /** Modifier.background(color, shape); the color arrives as an unboxed Color. */
    @JvmStatic fun a(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    @JvmStatic fun a(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /** Modifier.clickable(interactionSource, indication, enabled, onClickLabel, role, onClick), `$default`. */
    @JvmStatic fun c(modifier: Modifier, interactionSource: Any?, indication: Any?, enabled: Boolean, onClickLabel: String?, onClick: Function0<*>, mask: Int): Modifier =
        modifier.clickable(
            interactionSource as MutableInteractionSource?,
            indication as Indication?,
            if (mask and 4 != 0) true else enabled,
            if (mask and 8 != 0) null else onClickLabel,
            null,
            u0.fn(onClick),
        )

    /** Modifier.clickable(enabled, onClickLabel, role, onClick), `$default`; R8 dropped the constant role. */
    @JvmStatic fun d(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: Function0<*>, mask: Int): Modifier =
        modifier.clickable(
            if (mask and 1 != 0) true else enabled,
            if (mask and 2 != 0) null else onClickLabel,
            null,
            u0.fn(onClick),
        )
}

/**
 * The composed factory of a horizontal scroll of a ScrollState (Modifier.horizontalScroll(state,
 * reverseScrolling)); R8 dropped the constant enabled = true and flingBehavior = null.
 */
fun f_2(state: ScrollState, reverseScrolling: Boolean): Function3<Modifier, Composer, Int, Modifier> {
    val factory: @Composable Modifier.() -> Modifier = { Modifier.horizontalScroll(state, reverseScrolling = reverseScrolling) }
    return factory as Function3<Modifier, Composer, Int, Modifier>
}

/** Clickable and background modifiers under the name RecoveryContent calls. */
object FoundationModifiers {
    @JvmStatic fun clickable(
        modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean, onClickLabel: String?,
        role: androidx.compose.ui.semantics.Role?, onClick: () -> Unit,
    ): Modifier = modifier.clickable(interactionSource, indication, enabled, onClickLabel, role, onClick)

    @JvmStatic fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}
