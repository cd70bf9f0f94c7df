/*
 * Forwards showDot to StatusDot, which decides what is drawn.
 */
package app.evbefen.passwordgen

import androidx.compose.runtime.Composable

@Composable
fun BannerContentLambda(showDot: Boolean) {
    StatusDot(showDot)
}
