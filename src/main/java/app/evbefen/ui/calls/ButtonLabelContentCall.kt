package app.evbefen.ui.calls

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import screens.ButtonLabelContent

/** Draws a compiled-form button label (a spinner while busy, else its text) inside a button's row. */
@Composable
operator fun ButtonLabelContent.invoke(scope: RowScope) {
    invoke(scope, currentComposer, 0)
}
