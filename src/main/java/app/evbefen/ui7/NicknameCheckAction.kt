/*
 * Acts as a no-argument click callback bound to a SharePickerViewModel. Kind 0 clears the query;
 * any other kind checks the view model's token, busy, error and expired flags and its selected
 * value, and may then set loading and start an ID load job in the view model's scope.
 */
package app.evbefen.ui7

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.evbefen.viewmodels.SafeIdLoadJob
import app.evbefen.viewmodels.SharePickerViewModel

class NicknameCheckAction(
    @JvmField val viewModel: SharePickerViewModel,
    @JvmField val kind: Int,
): () -> Unit {

    override operator fun invoke() {
        when (kind) {
            0 -> viewModel.query.value = ""
            else -> {
                val vm: SharePickerViewModel = viewModel
                val aliases: String? = vm.token

                // A null token, any raised flag, or a selected value of zero or less leaves every
                // state untouched; for example, kind 1 with selectedValue() of 3 and all flags
                // clear passes.
                if (aliases != null && !vm.busyState.value && !vm.errorState.value &&
                    !vm.expiredState.value && vm.selectedValue() > 0
                ) {
                    if (!vm.combinedFlow.value) {
                        vm.loadingState.value = true
                    } else {
                        vm.loadingState.value = true
                        // The job starts only when combinedFlow is true and the summary is valid;
                        // in every other passing case loading is set and nothing is launched here.
                        if (vm.summaryFlow.value.valid) {
                            // The value and query are read before launch, so the job gets the
                            // values current at click time.
                            val v = vm.selectedValue()
                            val s = vm.query.value
                            vm.viewModelScope.launch(
                                block = SafeIdLoadJob(
                                    vm, v,
                                    s, aliases
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
