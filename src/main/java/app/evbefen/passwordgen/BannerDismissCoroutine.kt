/*
 * Hides a banner after 3.5 s, then drops it from BannerManager 300 ms later.
 */
package app.evbefen.passwordgen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun bannerDismissCoroutine(banner: BannerState, visibleState: MutableState<Boolean>) {
    delay(3500)
    visibleState.value = false
    // The banner stays in the list while it is hidden and leaves only after this pause.
    delay(300)
    BannerManager.removeMessage(banner.id)
}
