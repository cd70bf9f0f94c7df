/*
 * Runs as a coroutine body that, unless isBusy is set, stores the entered text as the view model's
 * token, derives a nickname for the query, and launches an alias load in the view model's scope.
 * After that it waits 300 ms and requests focus, whatever isBusy held.
 */
package app.evbefen.ui7

import androidx.lifecycle.viewModelScope
import focus.ContentProvider
import focus.request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import runtime.MutableState
import viewmodel.AliasLoadJob
import app.evbefen.viewmodels.SharePickerViewModel

class NicknameSaveCoroutine(
    @JvmField val viewModel: SharePickerViewModel,
    @JvmField val text: String,
    @JvmField val focusRequester: ContentProvider,
    @JvmField val isBusy: MutableState<Boolean>
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!isBusy.value) {
            val vm: SharePickerViewModel = viewModel
            val t: String = text
            val expired = vm.expiredState
            // The token is set only once: an existing token, an expired state or empty text skips
            // this step.
            if (vm.token == null && !expired.value && t.isNotEmpty()) {
                vm.token = t
                var nickname: String = "User"
                // Example: text "x@y" gives nickname "x", text without "@" gives "User", and text
                // starting with "@" gives an empty nickname.
                if (t.contains("@")) {
                    val split: List<String> = t.split("@")
                    nickname = split[0]
                }
                vm.query.value = nickname
            }
            // This check also passes when the token came from an earlier call, so a new alias load
            // can start on each call while the flags stay clear.
            if (!vm.errorState.value && !vm.busyState.value &&
                !expired.value && vm.token != null
            ) {
                vm.viewModelScope.launch(block = AliasLoadJob(vm))
            }
        }
        delay(300L)
        try {
            focusRequester.request()
        } catch (e: IllegalStateException) {
            // a failed request is ignored
        }
    }
}
