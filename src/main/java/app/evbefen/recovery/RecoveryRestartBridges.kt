package app.evbefen.recovery

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import app.evbefen.models.SharePending
import app.evbefen.ui6.PendingShareDialogs
import r0.bridge

// Composables as ComposeLambda's restart calls them: with an explicit composer and changed flags
// (compiled form). Each runs the composable through a composable lambda on that composer.

internal fun PendingShareDialogs.showPendingShare(
    sp: SharePending, dis: Boolean, onAc: () -> Unit, onRe: () -> Unit, onC: () -> Unit, composer: Composer, changed: Int
) = composer.bridge { showPendingShare(sp, dis, onAc, onRe, onC) }

internal fun TriStateCheckbox(
    state: ToggleableState, onClick: () -> Unit, modifier: Modifier, enabled: Boolean, colors: CheckboxColors,
    composer: Composer, changed: Int
) = composer.bridge { androidx.compose.material3.TriStateCheckbox(state, onClick, modifier, enabled, colors) }
