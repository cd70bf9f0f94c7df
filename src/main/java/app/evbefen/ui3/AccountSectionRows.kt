package app.evbefen.ui3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.ui6.SettingItem
import url.StringResources

/** A state's value as a count: an Int as it is, true as 1, anything else as 0. */
private fun countOf(state: MutableState<*>): Int = when (val v = state.value) {
    is Int -> v
    true -> 1
    else -> 0
}

/**
 * The settings' "Account" rows (the compiled settings body calls it AccountSectionContent):
 * profile, recovery and backup (a badge while [recoveryState] / [backupState] report something to
 * do; the recovery badge also while [comboState] says the auto backup needs the security
 * questions), tags, trash, and blocked users.
 */
fun ListItemRenderer(
    recoveryState: MutableState<*>,
    navController: NavController,
    backupState: MutableState<*>,
    comboState: MutableState<*>,
): @Composable ColumnScope.() -> Unit = {
    SettingItem(Icons.Filled.Person, StringResources.localized("Profile"), null, null, 0, 0, false, false, 0, null) {
        navController.navigate("profile")
    }
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        Icons.Filled.Key, StringResources.localized("Recovery Key"), null, null, countOf(recoveryState) + countOf(comboState), 0, false, false, 0, null,
        NavRouteAction(navController, 4),
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        Icons.Filled.Backup, StringResources.localized("Backup"), null, null, countOf(backupState), 0, false, false, 0, null,
        NavRouteAction(navController, 5),
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(Icons.Filled.Label, StringResources.localized("Tags"), null, null, 0, 0, false, false, 0, null) {
        navController.navigate("tags")
    }
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        Icons.Filled.Delete, StringResources.localized("Trash"), null, null, 0, 0, false, false, 0, null,
        NavRouteAction(navController, 6),
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        Icons.Filled.Block, StringResources.localized("Blocked Users"), null, null, 0, 0, false, false, 0, null,
        NavRouteAction(navController, 7),
    )
}
