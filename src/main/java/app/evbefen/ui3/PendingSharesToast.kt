package app.evbefen.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.delay
import url.StringResources

/**
 * Toast telling that shared items wait to be accepted: View opens them, Later closes the toast;
 * it also closes by itself ([onDismiss]) after a few seconds.
 */
@Composable
fun PendingSharesToast(
    visible: Boolean,
    onDismiss: () -> Unit,
    onView: () -> Unit,
    onLater: () -> Unit,
    message: String?,
) {
    if (!visible) return
    LaunchedEffect(Unit) {
        delay(6_000)
        onDismiss()
    }
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        Snackbar(
            action = {
                Row {
                    TextButton(onClick = onLater) { Text(StringResources.localized("Later")) }
                    TextButton(onClick = onView) { Text(StringResources.localized("View")) }
                }
            },
        ) { Text(message ?: StringResources.localized("Shared items are waiting for you")) }
    }
}

/** Hands the system back button to the navigation host of the main shell. */
object WriteLockAction {
    fun bind(navController: NavHostController) = navController.enableOnBackPressed(true)
}
