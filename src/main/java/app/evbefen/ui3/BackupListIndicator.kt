/*
 * Fills the backup list's slot with a spinner while the backups load.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The backup list's place while the backups load ([BackupScreenLambdas.backupIndicator]): a centred spinner. */
@Composable
internal fun BackupList() {
    // Full width with 32 dp above and below, so the placeholder keeps some height in the list and
    // the spinner sits in the middle.
    Box(Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
