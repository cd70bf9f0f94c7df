/*
 * Holds every argument for a TimerRow and passes them through unchanged when invoked as a
 * composable, so the row can be stored and emitted later from a single object.
 */
package app.evbefen.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

private class ContentRecomposer(
    private val icon: ImageVector,
    private val text: String,
    private val maxLines: Int,
    private val expiresAt: Long,
    private val duration: Long,
    private val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TimerRow(icon, text, maxLines, expiresAt, duration, content)
    }
}
