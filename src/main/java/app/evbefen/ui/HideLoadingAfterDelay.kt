/*
 * Suspends for 1500 ms, then calls LoadingMgr.stopLoading to end loading.
 */
package app.evbefen.ui

import app.evbefen.services.LoadingMgr
import kotlinx.coroutines.delay

suspend fun hideLoadingAfterDelay() {
    delay(1500L)
    LoadingMgr.stopLoading()
}
