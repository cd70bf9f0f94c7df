package app.evbefen.passwordgen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.evbefen.services.DiffChange
import app.evbefen.services.DiffChangeType
import app.evbefen.services.DiffUtil

/** A line-level change of the revisions page's diff ([DiffUtil.diff]). */
typealias DiffLine = DiffChange

/**
 * The diff of a past revision against the current fields: one row per line, removed lines marked
 * "-" and added ones "+", and the changed characters of a paired line highlighted
 * ([DiffUtil.toCharDiffLines]).
 */
@Composable
fun DiffContent(lines: List<DiffLine>) {
    val rows = remember(lines) { DiffUtil.toCharDiffLines(lines) }
    val deleted = MaterialTheme.colorScheme.errorContainer
    val inserted = MaterialTheme.colorScheme.primaryContainer
    Column(Modifier.fillMaxWidth()) {
        for (row in rows) {
            val (prefix, background) = when (row.lineType) {
                DiffChangeType.DELETE -> "- " to deleted.copy(alpha = 0.4f)
                DiffChangeType.INSERT -> "+ " to inserted.copy(alpha = 0.4f)
                else -> "  " to Color.Transparent
            }
            val text = buildAnnotatedString {
                append(prefix)
                for (segment in row.segments) {
                    // Only the characters that differ inside a changed line get the stronger tint.
                    if (segment.type == row.lineType && segment.type != DiffChangeType.EQUAL) {
                        val strong = if (segment.type == DiffChangeType.DELETE) deleted else inserted
                        withStyle(SpanStyle(background = strong)) { append(segment.text) }
                    } else {
                        append(segment.text)
                    }
                }
            }
            Text(
                text,
                modifier = Modifier.fillMaxWidth().background(background).padding(horizontal = 8.dp, vertical = 2.dp),
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
