/*
 * Shows a dialog offering manual 2FA code entry or cancel, drawn only while show is true.
 */
package app.evbefen.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import url.StringResources

/**
 * The 2FA tab's add dialog, shown while [show]: entering a code by hand ([onManualEntry]) or
 * leaving ([onDismiss]).
 */
@Composable
fun AddAuthenticatorDialog(show: Boolean, onDismiss: () -> Unit, onManualEntry: () -> Unit) {
    // Returning early leaves nothing in composition, so the caller controls visibility through
    // show alone.
    if (!show) return
    // Enter Manually calls onDismiss before onManualEntry, so the dialog closes as manual entry
    // begins.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(StringResources.localized("Add 2FA Code")) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onManualEntry()
            }) { Text(StringResources.localized("Enter Manually")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(StringResources.localized("Cancel")) } },
        properties = defaultDialogProperties,
    )
}
