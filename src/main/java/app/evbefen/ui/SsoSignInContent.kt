/*
 * Composable wrapper that renders SsoSignInOption for the stored request source and label.
 */
package app.evbefen.ui

import androidx.compose.runtime.Composable
import app.evbefen.services.API

private class SsoSignInContent(
    private val source: API.SSOReqSource,
    private val label: String,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        SsoSignInOption(source, label)
    }
}
