/*
 * Shows a banner message through the shared placeholder text composable.
 */
package app.evbefen.passwordgen

import androidx.compose.runtime.Composable

@Composable
fun BannerContentComposable(
    message: String,
    isError: Boolean,
    titleMode: Float,
) {
    // titleMode is taken as a size in dp.
    ComposeComponents.placeholderText(message, isError, androidx.compose.ui.unit.Dp(titleMode))
}
