/*
 * Suspends for 150 ms, then scrolls the requester's element into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.passwordgen

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

suspend fun bannerDelayCoroutine(onShowChange: BringIntoViewRequester) {
    delay(150)
    // A null rectangle asks for the element's whole bounds.
    onShowChange.bringIntoView(null)
}
