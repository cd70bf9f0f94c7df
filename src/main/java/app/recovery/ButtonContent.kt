/*
 * Defines reusable button labels as fun-interface instances whose composable content runs inside a
 * ButtonScope. Each label shows a localized string.
 */
package app.recovery

import androidx.compose.runtime.Composable
import app.layout.ButtonScope
import r0.Text
import r0.ThemeKey
import url.StringResources

fun interface ButtonContent {
    @Composable
    fun ButtonScope.Content()

    companion object {
        val GRANT_PERMISSION_BUTTON =
            ButtonContent { Text(StringResources.localized("Grant Permission")) }

        val RETRY_BUTTON =
            ButtonContent { Text(StringResources.localized("Retry")) }

        val RESET_STORAGE_OUTLINED_BUTTON =
            ButtonContent { Text(StringResources.localized("Reset secure storage")) }

        // Unlike the other labels, this one tints its text with the error color from the theme
        // colors of the current composition.
        val RESET_STORAGE_TEXT_BUTTON =
            ButtonContent {
                Text(
                    StringResources.localized("Reset"),
                    color = ThemeKey.localColors.current.error,
                )
            }

        val CANCEL_BUTTON =
            ButtonContent { Text(StringResources.localized("Cancel")) }
    }
}
