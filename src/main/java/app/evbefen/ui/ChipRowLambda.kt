package app.evbefen.ui

import L0.p_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.evbefen.ui6.FilterChip
import kotlin.jvm.internal.Lambda

/** Recomposition lambda that calls FilterChip again with the captured arguments. */
class ChipRowLambda(
    private val icon: ImageVector,
    private val label: String,
    private val contentDescription: String,
    private val onClick: (String) -> Unit,
    private val secondaryText: String,
    private val enabled: Boolean,
    private val showDivider: Boolean,
    private val primaryConfig: FieldConfig,
    private val selectedBorderColor: Boolean,
    private val selectedBackground: Boolean,
    private val borderTransparent: Boolean,
    private val secondaryConfig: FieldConfig,
    private val focusedBorderColor: Boolean,
    private val unfocusedBorderColorResId: Int,
    private val focusTarget: p_2,
    private val onAction: (String) -> Unit,
    // Change and default flags of the original call
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are positional and several share a type (five Booleans, two FieldConfig, two
        // String callbacks). Reordering the constructor fields would swap values without a compile
        // error. The incoming `changed` is not used; the original call's flags are passed on.
        FilterChip(
            icon,
            label,
            contentDescription,
            onClick,
            secondaryText,
            enabled,
            showDivider,
            primaryConfig,
            selectedBorderColor,
            selectedBackground,
            borderTransparent,
            secondaryConfig,
            focusedBorderColor,
            unfocusedBorderColorResId,
            focusTarget,
            onAction,
            composer,
            u0.d_2.X(this.changed or 1),
            u0.d_2.X(this.changed1),
            defaults,
        )
    }
}
