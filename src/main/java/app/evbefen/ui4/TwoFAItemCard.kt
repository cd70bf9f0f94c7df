/*
 * Draws one row for a two-factor entry: a favicon, the highlighted name with sync, note and copied
 * markers, the entry's URL, the current code split into two halves, a countdown ring showing the
 * seconds left, and a chevron button. The caller supplies the code, progress, seconds and copied
 * state, and the card only reads them. The needsSync parameter turns the code, ring, seconds and
 * chevron to the error color. It is separate from item.needsSync, which only adds the small sync
 * icon.
 */
package app.evbefen.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbefen.models.TwoFAItem
import app.evbefen.passwordgen.highlightSearchText
import app.evbefen.passwordgen.FaviconImage
import icons.NoteIcon
import icons.SyncIcon
import url.UrlNormalizer

@Composable
fun TwoFAItemCard(
    item: TwoFAItem,
    onClick: () -> Unit,
    tags: List<androidx.compose.ui.text.AnnotatedString>,
    copied: MutableState<Boolean>,
    code: String?,
    needsSync: Boolean,
    progress: Float,
    seconds: Int,
) {
    Row(
        Modifier.fillMaxWidth().padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the label when the issuer is null or empty, so the favicon always gets a name to
        // work from.
        FaviconImage(item.url, item.issuer?.takeIf { it.isNotEmpty() } ?: item.label)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column whatever width the favicon, ring and chevron leave, so long
        // names and URLs are the parts that get squeezed.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                highlightSearchText(item.displayName, tags, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold), color = MaterialTheme.colorScheme.onSurface)
                if (item.needsSync) {
                    Spacer(Modifier.width(4.dp))
                    androidx.compose.material3.Icon(SyncIcon(), null, Modifier.size(12.dp), tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f))
                }
                if (!item.note.isNullOrEmpty()) {
                    Spacer(Modifier.width(4.dp))
                    androidx.compose.material3.Icon(NoteIcon(), null, Modifier.size(12.dp), tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f))
                }
                // Reading copied.value during composition makes this label appear and disappear
                // whenever the caller changes the state.
                if (copied.value) {
                    Spacer(Modifier.width(6.dp))
                    Text("Copied", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.labelSmall)
                }
            }
            val url = item.url?.takeIf { it.isNotEmpty() }
            // Shows the raw URL when normalizeUrl returns null, and cuts it with an ellipsis on a
            // single line.
            if (url != null) Text(UrlNormalizer.normalizeUrl(url) ?: url, color = MaterialTheme.colorScheme.onSurfaceVariant, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(4.dp))
            Row {
                // Six dashes stand in until a code arrives, and they display as "---" and "---".
                val raw = code ?: "------"
                // The split point is length / 2, so with an odd length the extra character goes to
                // the second half. For example, "1234567" shows as "123" and "4567".
                val first = raw.take(raw.length / 2)
                val second = raw.drop(raw.length / 2)
                val codeColor = if (needsSync) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                Text(first, color = codeColor, style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold, fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace, letterSpacing = 4.sp))
                Spacer(Modifier.width(8.dp))
                Text(second, color = codeColor, style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold, fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace, letterSpacing = 4.sp))
            }
        }
        Spacer(Modifier.width(8.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.size(36.dp), contentAlignment = Alignment.Center) {
                val c = if (needsSync) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                // Progress is passed as a lambda, and the butt cap with a zero gap draws the
                // filled and unfilled arcs as one continuous ring.
                androidx.compose.material3.CircularProgressIndicator(progress = { progress }, modifier = Modifier.size(36.dp), color = c, strokeWidth = 3.dp, trackColor = MaterialTheme.colorScheme.surfaceVariant, strokeCap = StrokeCap.Butt, gapSize = 0.dp)
                // The seconds count is centered inside the 36dp ring by the Box's center
                // alignment.
                Text("$seconds", color = if (needsSync) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold))
            }
        }
        // onClick is attached only to this chevron, not to the whole row.
        IconButton(onClick = onClick, modifier = Modifier.size(32.dp)) { androidx.compose.material3.Icon(CardChevronIcon(), null, tint = if (needsSync) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.size(22.dp)) }
    }
}
