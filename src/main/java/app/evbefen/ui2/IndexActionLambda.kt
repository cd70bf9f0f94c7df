package app.evbefen.ui2

import androidx.compose.runtime.MutableIntState
import m0.f
import app.evbefen.viewmodels.SharePickerViewModel

/** Applies [index] to [target]; [kind] selects how the target is interpreted. */
class IndexActionLambda(
    val index: Int,
    val kind: Int,
    val target: Any?
) : () -> Any? {
    /**
     * This constructor always uses kind 3, so invoking writes the index into the given state.
     */
    constructor(index: Int, state: MutableIntState) : this(index, 3, state)

    override fun invoke(): Any? {
        when (kind) {
            0 -> (target as (Int) -> Unit).invoke(index)
            // Only kind 1 returns the call's result. Every other kind returns Unit.
            1 -> return (target as m0.l_2).f.f(index)
            2 -> {
                val viewModel = target as SharePickerViewModel
                // Only select indices that exist in the current list
                if (index >= 0 && index < viewModel.items.value.size) {
                    viewModel.selectedIndex.value = index
                }
            }
            else -> (target as MutableIntState).intValue = index
        }
        return Unit
    }
}
