/*
 * Kinds 0 and 1 cast the receiver to FactoryResetViewModel, and kind 2 and every other kind cast
 * it to UserDeletionTask. Kinds 0 and 2 pass the receiver to StartPairingJob, and the others build
 * and invoke TwoFAImportVMSuspendLambda. A receiver of the wrong type throws ClassCastException.
 * Each invoke launches a coroutine in viewModelScope and returns without waiting for it.
 */
package app.evbefen.ui3

import androidx.lifecycle.viewModelScope
import app.evbefen.viewmodels.FactoryResetViewModel
import app.evbefen.viewmodels.StartPairingJob
import app.evbefen.viewmodels.TwoFAImportVMSuspendLambda
import app.evbefen.viewmodels.UserDeletionTask
import kotlinx.coroutines.launch

// Starts one of the view models' jobs in its viewModelScope.

class ViewModelLauncher(
    val kind: Int,
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as FactoryResetViewModel).viewModelScope.launch {
                StartPairingJob(receiver)
            }
            1 -> (receiver as FactoryResetViewModel).viewModelScope.launch {
                TwoFAImportVMSuspendLambda(receiver)()
            }
            2 -> (receiver as UserDeletionTask).viewModelScope.launch {
                StartPairingJob(receiver)
            }
            else -> (receiver as UserDeletionTask).viewModelScope.launch {
                TwoFAImportVMSuspendLambda(receiver)()
            }
        }
    }
}
