/*
 * Draws two shared-item widgets: a compact permission badge and a full-width "Shared by" row. Both
 * style the mode string blue for "rw" and amber for anything else, and tint the background with
 * the same colour at low alpha. The badge shows an icon and the label, plus a second small icon
 * only for mode "r". The details row shows the sharer's name and a translated permission text.
 */
package app.evbefen.passwordgen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import localization.translate
import t3.R3_2
import t3.Y3_2
import r0.q

/** Shared permission badge + shared-by details row. */
object SharedUserRow {
    /**
     * Blue accent for read-write mode, used for icon and text tint and, at reduced alpha, for the
     * background.
     */
    val readWriteColor = Color(0xFF3B82F6)
    val readOnlyColor = Color(0xFFF59E0B)

    @Composable
    fun drawPermissionIcon(label: String, mode: String, modifier: Modifier = Modifier) {
        // Any mode other than exactly "rw", including an empty or unknown one, gets the amber
        // read-only styling.
        val isReadWrite = mode == "rw"
        val color = if (isReadWrite) readWriteColor else readOnlyColor
        val bgColor = if (isReadWrite) readWriteColor.copy(alpha = 0.15f) else readOnlyColor.copy(alpha = 0.15f)
        Row(
            modifier
                .background(bgColor, RoundedCornerShape(6.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement =
                androidx.compose.foundation.layout.Arrangement.spacedBy(
                    3.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Y3_2.a(), null, Modifier.size(12.dp), color)
            Text(label, fontSize = 10.sp, color = color, fontWeight = FontWeight.Medium)
            // Checked apart from isReadWrite, so a mode that is neither "rw" nor "r" is amber but
            // has no second icon.
            if (mode == "r") {
                Icon(R3_2.a(), null, Modifier.size(10.dp), color)
            }
        }
    }

    @Composable
    fun drawSharedByDetails(sharedBy: String, mode: String, modifier: Modifier = Modifier) {
        val isReadWrite = mode == "rw"
        val color = if (isReadWrite) readWriteColor else readOnlyColor
        // Uses 0.1 alpha, lighter than the badge's 0.15.
        val bgColor = if (isReadWrite) readWriteColor.copy(alpha = 0.1f) else readOnlyColor.copy(alpha = 0.1f)
        val theme = MaterialTheme.colorScheme
        Row(
            modifier.fillMaxWidth().background(bgColor, RoundedCornerShape(8.dp)).padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Y3_2.a(), null, Modifier.size(16.dp), color)
            // weight(1f) takes the leftover width, which pushes the permission text to the row's
            // right end.
            Column(Modifier.weight(1f)) {
                Text("${translate("Shared by")} $sharedBy", fontSize = 13.sp, color = theme.q)
            }
            // Derived from isReadWrite, so an unknown mode is labelled Read Only.
            val perm = if (isReadWrite) "Read & Write" else "Read Only"
            Text(translate(perm), fontSize = 12.sp, color = color, fontWeight = FontWeight.Medium)
        }
    }
}
