package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.evbefen.ui.RecoveryMenuActions
import app.evbefen.ui6.EmptyCodesState
import app.evbefen.ui6.EmptyState
import app.evbefen.ui7.ApsLambda
import r0.bridge
import url.StringResources

// The rows and empty states ItemSheetContent draws with an explicit composer (GUIDE §3 bridges).

object DetailRows {
    /** A label and its value; [mono] sets the value in a fixed-width font, [onCopy] adds a copy button (defaults bits 2, 3). */
    @JvmStatic
    fun labeledValue(label: String, value: String, mono: Boolean, onCopy: (() -> Unit)?, composer: Composer, changed: Int, defaults: Int) = composer.bridge {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
            Spacer(Modifier.width(8.dp))
            Text(value, Modifier.weight(1f), fontFamily = if (mono && defaults and 4 == 0) FontFamily.Monospace else null,
                style = MaterialTheme.typography.bodyMedium)
            if (onCopy != null && defaults and 8 == 0) IconButton(onCopy) { Icon(Icons.Filled.ContentCopy, StringResources.localized("Copy")) }
        }
    }

    /** Remaining unlock time, [seconds] as h:mm:ss, or m:ss under an hour. */
    @JvmStatic
    fun formatRemaining(seconds: Double): String {
        val s = seconds.toLong().coerceAtLeast(0)
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
    }

    /** One "Unlock for" button: [onDuration] (ApsLambda kind 2) unlocks the device for [seconds]. */
    @JvmStatic
    fun durationButton(label: String, seconds: Long, onDuration: ApsLambda, modifier: Modifier, composer: Composer, changed: Int) = composer.bridge {
        OutlinedButton({ onDuration(seconds) }, modifier, contentPadding = PaddingValues(0.dp)) { Text(label) }
    }
}

object FieldRows {
    /** An item card's field row: its icon, the value and a copy button. */
    @JvmStatic
    fun copyableRow(icon: ImageVector, value: String, onCopy: () -> Unit, composer: Composer, changed: Int) = composer.bridge {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(16.dp), MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.width(8.dp))
            Text(value, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            IconButton(onCopy, Modifier.size(28.dp)) { Icon(Icons.Filled.ContentCopy, StringResources.localized("Copy")) }
        }
    }
}

object EmptyStates {
    /** The 2FA list without entries (ui6.EmptyCodesState): scan a QR code ([onScan]) or the menu action [onImport]. */
    @JvmStatic
    fun passwordsEmpty(onScan: () -> Any?, onImport: RecoveryMenuActions, composer: Composer, changed: Int) =
        composer.bridge { EmptyCodesState({ onScan() }, { onImport() }) }
}

object NoteEmptyStates {
    /** The notes tab's empty state (ui6.EmptyState). */
    @JvmStatic
    fun notesEmpty(hasNotes: Boolean, isSearching: Boolean, isTagFiltered: Boolean, actions: RecoveryMenuActions, composer: Composer, changed: Int) =
        composer.bridge { EmptyState(hasNotes, isSearching, isTagFiltered, actions) }
}
