package app.evbefen.navigation

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.services.TixUnread
import app.evbefen.ui3.MainMenuContent
import app.evbefen.viewmodels.SettingsViewModel

/**
 * The main menu opened from a tab's menu button: the first commit's [MainMenuContent] (kind 0:
 * Scan QR Code, Profile, Tags, Settings, the version row and the footer), each row closing the menu
 * before opening its page. Settings carries the count of unread feedback replies and takes the
 * alert colour while no recovery method is set; the footer opens feedback (tix).
 */
@Composable
fun MainMenuDialog(onClose: () -> Unit, navController: NavController) {
    val scope = rememberCoroutineScope()
    val settings: SettingsViewModel = viewModel()
    LaunchedEffect(Unit) { settings.refreshBackupStatus() }
    val alerts = settings.noRecoveryMethodsFlow.collectAsState()
    val unread = TixUnread.shared.count.collectAsState()
    Dialog(onDismissRequest = onClose) {
        Surface(shape = MaterialTheme.shapes.large) {
            MainMenuContent(onClose, navController, unread.value, alerts, scope, unread, { navController.navigate("tix") })
                .invoke(currentComposer, 0)
        }
    }
}
