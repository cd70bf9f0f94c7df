/*
 * Draws a back button whose look depends on the screen: kind 0 uses the password icon, kind 1 the
 * form icon and any other kind the note icon. Each click runs an action built from the same
 * enabled flag, nav controller and state, so an enabled button sets the flag and a disabled one
 * pops the back stack.
 */
package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.forms.FormIcons
import app.evbefen.notes.NoteIcons
import kotlin.jvm.internal.Lambda
import material.IconButtons

/** Icon button whose click runs a [SetFlagOrNavigateAction]; [kind] selects the icon. */
class ToggleContentLambda(
    private val enabled: Boolean,
    private val viewModel: NavController,
    private val flag: MutableState<Boolean?>,
    private val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Skips only when masking p2 with 0xb leaves exactly 2 and the composer reports it may
        // skip. For example, p2 = 2 gives 2 and can skip, while p2 = 3 gives 3 and redraws.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            // Leaves the button emitted last time in place instead of drawing it again.
            p1.skipToGroupEnd()
        } else {
            // A new SetFlagOrNavigateAction is created on every redraw, carrying the same kind as
            // the icon branch.
            when (kind) {
                0 -> IconButtons.IconButton(
                    SetFlagOrNavigateAction(
                        enabled, viewModel,
                        flag, 0
                    ), null, false, null, PswdIcons.back, p1, 196608, 30
                )
                1 -> IconButtons.IconButton(
                    SetFlagOrNavigateAction(
                        enabled, viewModel,
                        flag, 1
                    ), null, false, null, FormIcons.back, p1, 196608, 30
                )
                else -> IconButtons.IconButton(
                    SetFlagOrNavigateAction(
                        enabled, viewModel,
                        flag, 2
                    ), null, false, null, NoteIcons.back, p1, 196608, 30
                )
            }
        }
    }
}
