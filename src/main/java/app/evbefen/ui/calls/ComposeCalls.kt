package app.evbefen.ui.calls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Calls that compiled-form lambdas make: the modifier materialisation of a layout node, and
// drawing a source-form composable with an explicit composer.

/** ComposedModifierKt.materializeModifier (G0.a_2.c), as the layout nodes' setup calls it. */
fun Composer.materializeModifier(modifier: Modifier): Modifier = G0.a_2.c(modifier, this)

/** Draws [content] in this composer's current group, as a compiled-form slot does. */
fun Composer.drawContent(content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(this, 0)
}
