/*
 * A no-argument callback that launches a job in the receiver's viewModelScope. Kinds 0 and 1 run
 * authenticateJob or resetPasswordJob on a FactoryResetViewModel. Kind 2 and any other value do
 * the same on a LocalAuthViewModel.
 */
package app.evbefen.ui

import androidx.lifecycle.viewModelScope
import app.evbefen.viewmodels.FactoryResetViewModel
import app.evbefen.viewmodels.LocalAuthViewModel
import app.evbefen.viewmodels.authenticateJob
import app.evbefen.viewmodels.resetPasswordJob
import kotlinx.coroutines.launch

/**
 * receiver must have the view model type that kind selects, or the cast throws on invoke.
 */
private class ViewModelCallAction(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { val vm = receiver as FactoryResetViewModel; vm.viewModelScope.launch { authenticateJob(vm) } }
            1 -> { val vm = receiver as FactoryResetViewModel; vm.viewModelScope.launch { resetPasswordJob(vm) } }
            2 -> { val vm = receiver as LocalAuthViewModel; vm.viewModelScope.launch { authenticateJob(vm) } }
            else -> { val vm = receiver as LocalAuthViewModel; vm.viewModelScope.launch { resetPasswordJob(vm) } }
        }
    }
}
