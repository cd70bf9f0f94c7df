/*
 * Picks one of ten screens by mode and composes it with the same view model and name, holding no
 * other state.
 */
package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.lifecycle.T_2
import app.evbefen.ui3.DetailScreen
import app.evbefen.ui6.DeleteAccountScreen
import app.evbefen.ui6.DeletionResultScreen
import app.evbefen.ui6.DomainScreen
import app.evbefen.ui6.ItemScreen
import app.evbefen.ui6.KeyInputContent
import app.evbefen.ui6.NoteDetailScreen
import app.evbefen.ui6.PswdDetailScreen
import app.evbefen.ui6.SecretKeyContent
import app.evbefen.ui6.TagEditorRoute
import j2.E_2
import kotlin.jvm.internal.Lambda
import j2.*

/** Composable lambda that shows the screen selected by `mode`. */
class ScreenLambda(
    private val viewModel: E_2,
    private val name: String,
    @Suppress("UNUSED_PARAMETER") unused: Int,
    private val mode: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    // Both the T_2 argument and the Int before mode are discarded, so two instances that differ
    // only there compose identically.
    constructor(viewModel: E_2, name: String, @Suppress("UNUSED_PARAMETER") unused: T_2, @Suppress("UNUSED_PARAMETER") unused2: Int, mode: Int) : this(viewModel, name, unused2, mode)
    // The incoming changed flags are not used, and the screen is composed from the captured values
    // alone.
    override fun invoke(composer: Composer, changed: Int) {
        // Mode 9 and any value outside 0 to 8 land on NoteDetailScreen, so an unexpected mode
        // shows the note screen instead of failing.
        when (mode) {
            0 -> PswdDetailScreen(viewModel, name)
            1 -> DomainScreen(viewModel, name)
            2 -> KeyInputContent(viewModel, name)
            3 -> SecretKeyContent(viewModel, name)
            4 -> DetailScreen(viewModel, name)
            5 -> DeleteAccountScreen(viewModel, name)
            6 -> ItemScreen(viewModel, name)
            7 -> TagEditorRoute(viewModel, name)
            8 -> DeletionResultScreen(viewModel, name)
            else -> NoteDetailScreen(viewModel, name)
        }
    }
}
