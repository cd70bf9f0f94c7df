@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.passwordgen

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope

/** The coroutine a text field launches on a tap: bannerDelayCoroutine (a short delay, then into view). */
@Suppress("UNUSED_PARAMETER")
fun BannerDelayCoroutine(requester: BringIntoViewRequester, continuation: Nothing?): suspend CoroutineScope.() -> Unit =
    { bannerDelayCoroutine(requester) }
