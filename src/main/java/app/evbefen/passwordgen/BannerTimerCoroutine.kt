/*
 * After 300 ms, focuses the target and shows the software keyboard if there is a controller; after
 * 150 ms more, scrolls the requester's element into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.passwordgen

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun bannerTimerCoroutine(
    timerState: FocusRequester,
    titleMode: SoftwareKeyboardController?,
    onExpiredChange: BringIntoViewRequester,
) {
    delay(300)
    timerState.requestFocus()
    titleMode?.show()
    delay(150)
    onExpiredChange.bringIntoView(null)
}
