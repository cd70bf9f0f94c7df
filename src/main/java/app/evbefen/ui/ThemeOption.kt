package app.evbefen.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.ui3.NavRouteAction
import app.evbefen.ui6.SettingItem
import url.StringResources

/**
 * A settings section's rows (the compiled settings body calls it SettingsRowLambda). Kind 9 is the
 * appearance row: System / Light / Dark, [state] holding the dark-mode setting (null follows the
 * system) and [host] the Context SideEffectHandler stores it with. Any other kind is the danger
 * zone: delete local data, factory reset, and logout, which sets [state] (the logout confirmation)
 * to true; [host] is the NavController.
 */
@Suppress("UNCHECKED_CAST")
fun ThemeOption(state: MutableState<*>, kind: Int, host: Any): @Composable ColumnScope.() -> Unit = {
    val flag = state as MutableState<Any?>
    if (kind == 9) {
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(null to "System", false to "Light", true to "Dark").forEach { (value, label) ->
                FilterChip(
                    selected = flag.value == value,
                    onClick = {
                        SideEffectHandler(host as Context, 0)(value)
                        flag.value = value
                    },
                    label = { Text(StringResources.localized(label)) },
                )
            }
        }
    } else {
        val navController = host as NavController
        SettingItem(
            Icons.Filled.DeleteForever, StringResources.localized("Delete Local Data"), null, null,
            0, 0, true, false, 0, null, NavRouteAction(navController, 11),
        )
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        SettingItem(
            Icons.Filled.RestartAlt, StringResources.localized("Factory Reset"), null, null,
            0, 0, true, false, 0, null, { navController.navigate("factory_reset") },
        )
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        SettingItem(
            Icons.AutoMirrored.Filled.Logout, StringResources.localized("Logout"), null, null,
            0, 0, true, false, 0, null, { flag.value = true },
        )
    }
}
