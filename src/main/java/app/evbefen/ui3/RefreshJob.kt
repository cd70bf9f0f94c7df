/*
 * Runs the view model's loadScanInfo from a coroutine.
 */
package app.evbefen.ui3

import app.evbefen.viewmodels.SSOAuthViewModel

suspend fun refreshJob(vm: SSOAuthViewModel) {
    vm.loadScanInfo()
}
