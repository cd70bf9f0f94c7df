/*
 * Emits its three elements straight into the caller's layout with no container of its own, so the
 * caller decides how they stack and space out. The device name is shown as given, and both buttons
 * only forward clicks to the caller's callbacks, so replacing or cancelling happens wholly outside
 * this code.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import url.StringResources

/** Names the device about to be replaced, then offers to replace it or to cancel. */
@Composable
fun ReplaceDeviceDetails(oldDevice: String, onReplace: () -> Unit, onCancel: () -> Unit) {
    Text(
        oldDevice,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
    )
    // The main action spans the full width with 12 dp corners; the cancel action below is a plain
    // text button of the same width, which keeps it visually secondary.
    Button(
        onClick = onReplace,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    ) {
        Text(StringResources.get("Replace"))
    }
    TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
        Text(StringResources.get("Cancel"))
    }
}
