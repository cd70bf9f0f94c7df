/*
 * Restarts either the password edit screen (kind 0) or, for any other kind, the note edit screen.
 * Both receive the captured nav controller and label plus the callback's composer.
 */
package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.evbefen.screens.NoteEditScreen
import app.evbefen.screens.PswdEditScreen
import kotlin.jvm.internal.Lambda

/** Restart lambda: [kind] selects which of two screens is invoked again. */
class ViewModelActionLambda(
    private val viewModel: NavController,
    private val label: String,
    owner: ViewModel,
    changedBits: Int,
    private val changed: Int,
    private val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // updateChangedFlags is applied to a fixed value, so these flags vary with neither p2 nor
        // the captured changed value. The captured changed value is passed on separately as the
        // last argument.
        val changedFlags = updateChangedFlags(9)
        when (kind) {
            0 -> PswdEditScreen.Content(viewModel, label, p1, changedFlags, changed)
            else -> NoteEditScreen.Content(
                viewModel,
                label, p1,
                changedFlags, changed
            )
        }
    }
}
