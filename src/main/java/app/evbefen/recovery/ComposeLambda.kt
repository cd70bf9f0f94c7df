/*
 * Re-invokes one of four composables with arguments captured at construction, acting as a
 * (Composer, Int) -> Unit callback. Each public constructor records a kind and packs its arguments
 * into four untyped slots plus a boolean. invoke casts those slots back in the same order and
 * calls the matching composable with the stored changed mask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.recovery

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.state.ToggleableState
import app.evbefen.models.PluginButton
import app.evbefen.models.SharePending
import app.evbefen.plugins.ButtonCell
import app.evbefen.ui6.PendingShareDialogs
import app.evbefen.share.ShareClickAction
import app.evbefen.widgets.StyledButtonHost

/**
 * Recomposition restart lambdas: each kind calls one composable again
 * with its captured arguments.
 */
class ComposeLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val flag: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * Kind 3 form for ButtonCell: the button, expansion map, outcome set and result callback fill
     * the four slots, and changed1 becomes the stored mask.
     */
    constructor(
        changed: Int,
        changed1: Int,
        button: PluginButton,
        expansionState: Map<*, *>,
        outcomes: Set<*>,
        onResult: Function1<*, *>,
        enabled: Boolean
    ) : this(3, button, expansionState, outcomes, onResult, enabled, changed1)

    /**
     * Kind 0 form for StyledButtonHost.StyledButton; onClick goes into the fourth slot even though
     * StyledButton takes it after the enabled flag.
     */
    constructor(
        icon: ImageVector,
        title: String,
        subtitle: String,
        enabled: Boolean,
        onClick: () -> Unit,
        changed: Int
    ) : this(0, icon, title, subtitle, onClick, enabled, changed)

    /**
     * Kind 1 form for PendingShareDialogs.showPendingShare; the three actions fill slots two to
     * four in order, and enabled goes to flag.
     */
    constructor(
        pending: SharePending,
        enabled: Boolean,
        firstAction: ShareClickAction,
        secondAction: ShareClickAction,
        thirdAction: ShareClickAction,
        changed: Int
    ) : this(1, pending, firstAction, secondAction, thirdAction, enabled, changed)

    /**
     * Kind 2 form for TriStateCheckbox; colors go to the fourth slot and enabled goes to flag.
     */
    constructor(
        state: ToggleableState,
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        colors: CheckboxColors,
        changed: Int
    ) : this(2, state, onClick, modifier, colors, enabled, changed)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, p2: Int) {
        // Kinds 0 to 2 OR bit 0 into the stored mask before updateChangedFlags, so a stored 6 is
        // passed on as 7. Kind 3 instead passes a fixed 577 through updateChangedFlags and hands
        // the stored mask over as a separate final argument.
        when (kind) {
            0 -> StyledButtonHost.StyledButton(
                    first as ImageVector,
                    second as String,
                    third as String,
                    flag,
                    fourth as () -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            1 -> PendingShareDialogs.showPendingShare(
                    first as SharePending,
                    flag,
                    second as ShareClickAction,
                    third as ShareClickAction,
                    fourth as ShareClickAction,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            2 -> TriStateCheckbox(
                    first as ToggleableState,
                    second as () -> Unit,
                    third as Modifier,
                    flag,
                    fourth as CheckboxColors,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            else -> ButtonCell(
                    first as PluginButton,
                    second as Map<String, Boolean>,
                    third as Set<Int>,
                    fourth as Function1<Any?, Unit>,
                    flag,
                    composer,
                    updateChangedFlags(577),
                    changed
                )
        }
    }
}
