/*
 * Emits a DialogButton labelled by AliasDialogContent.ButtonLabel. Its click handler is remembered
 * with dismissState as the key, so recompositions reuse one DismissAlias until a different state
 * object is passed in.
 */
package app.evbefen.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.material.DialogButton

// Dialog button whose click runs DismissAlias on the given state.
class AliasDialogHost(private val dismissState: MutableState<Boolean>) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The button is re-emitted unless changed masked with 11 equals 2 while the composer is
        // skipping.
        if ((changed and 11) != 2 || !composer.skipping) {
            DialogButton(
                onClick = remember(dismissState) { DismissAlias(dismissState) },
                content = AliasDialogContent.ButtonLabel
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
