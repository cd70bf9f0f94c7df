/*
 * Replays the RetryContent call with its captured checked, enabled and onClick values whenever
 * Compose recomposes this entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.evbefen.ui6.DeletionScreens

// Recomposition entry that re-invokes DeletionScreens.RetryContent with the captured arguments.
class ToggleButtonContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The changed constructor argument and the incoming flags are both unused;
        // updateChangedFlags always receives the constant 7.
        DeletionScreens.RetryContent(checked, enabled, onClick, composer, updateChangedFlags(7))
    }
}
