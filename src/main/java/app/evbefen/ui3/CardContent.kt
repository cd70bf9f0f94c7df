/*
 * Wraps a composable slot according to kind: 0 emits it directly, 1 lays it out inside a Column,
 * and any other value runs it inside a MaterialTheme with that theme's default settings.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

private class CardContent(
    private val kind: Int = 0,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                content()
            }
            1 -> {
                Column {
                    content()
                }
            }
            else -> {
                MaterialTheme(content = content)
            }
        }
    }
}
