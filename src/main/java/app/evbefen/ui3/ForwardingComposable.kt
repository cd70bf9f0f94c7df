/*
 * Holds the arguments of one composable call so Compose can replay it; the incoming flags are
 * ignored, and the captured changed mask is passed on with its lowest bit set.
 */
package app.evbefen.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.evbefen.ui6.DeletionScreens

// Recomposition entry that re-invokes one of two composables with the captured arguments.
class ForwardingComposable(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val caseIndex: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        when (caseIndex) {
            // Only this branch passes the mask through updateChangedFlags; the other branch passes
            // `changed or 1` as it is.
            0 -> DeletionScreens.BackupUi(enabled, onClick, composer, updateChangedFlags(changed or 1))
            else -> ChangeLanguageLine(enabled, onClick, composer, changed or 1)
        }
    }
}
