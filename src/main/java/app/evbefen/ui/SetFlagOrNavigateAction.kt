package app.evbefen.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

/**
 * Button onClick handler: if [enabled] is true, sets [flag] to true;
 * otherwise pops the nav controller's back stack.
 */
class SetFlagOrNavigateAction(
    private val enabled: Boolean,
    private val viewModel: NavController,
    private val flag: MutableState<Boolean?>,
    private val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // When enabled, this only ever sets flag to true and never navigates. Otherwise the
        // popBackStack result is ignored, so an empty back stack does nothing.
        if (enabled) flag.value = true else viewModel.popBackStack()
    }
}
