/*
 * Gives callers that hold an explicit Composer two helpers: a plain clip and a read of focus
 * state.
 */
package app.evbefen.ui6

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** Modifier.clip(shape). */
object ClipModifiers {
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}

/** InteractionSource.collectIsFocusedAsState() with an explicit composer (compiled form). */
object FocusInteraction {
    /**
     * Invoking the composable lambda with the caller's composer runs collectIsFocusedAsState in
     * the current composition, and the returned state is true while source reports focus. The
     * changed argument is ignored and 0 is passed instead.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun collectIsFocusedAsState(source: InteractionSource, composer: Composer, changed: Int): State<Boolean> {
        var focused: State<Boolean>? = null
        val content: @Composable () -> Unit = { focused = source.collectIsFocusedAsState() }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
        // The lambda sets focused before it returns, so the assertion never meets null.
        return focused!!
    }
}
