package app.evbefen.navigation

import android.content.SharedPreferences
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.evbefen.tabs.DevicesTab
import app.evbefen.tabs.Tab

/**
 * Bottom tab bar of the main shell, shown only when [showBottomBar]. Selecting a tab saves it as
 * "kl.selected_tab" for the next launch, then opens it unless it is already the current route.
 * The devices tab carries the number of unlocked accounts as a badge.
 */
@Composable
fun ButtonHost(
    showBottomBar: Boolean,
    tabs: List<Tab>,
    selectedTab: String?,
    navController: NavController,
    prefs: SharedPreferences,
    currentRoute: String?,
    unlockedCount: Int,
) {
    if (!showBottomBar) return
    NavigationBar {
        tabs.forEach { tab ->
            val selected = tab.route == selectedTab
            NavigationBarItem(
                selected = selected,
                onClick = {
                    prefs.edit().putString("kl.selected_tab", tab.route).apply()
                    if (tab.route != currentRoute) navController.navigate(tab.route) { launchSingleTop = true }
                },
                icon = {
                    if (tab === DevicesTab && unlockedCount > 0) {
                        BadgedBox(badge = { Badge { Text(unlockedCount.toString()) } }) { TabIcon(tab, selected) }
                    } else {
                        TabIcon(tab, selected)
                    }
                },
                label = { Text(tab.label) },
            )
        }
    }
}
