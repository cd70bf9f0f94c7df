package app.evbefen.navigation

import android.content.SharedPreferences
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.evbefen.ui.NoteScreenLambda
import app.evbefen.tabs.Tab

/**
 * Bottom tab bar of the main shell, shown only when [showBottomBar]: the tab items of
 * [NoteScreenLambda] branch 5 (a tab tapped while not current opens it and saves it as
 * "kl.selected_tab"; the current one is reselected). The devices tab carries the number of
 * unlocked accounts as a badge.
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
    val unlocked = remember { mutableStateOf(unlockedCount) }
    unlocked.value = unlockedCount
    NavigationBar {
        NoteScreenLambda(tabs, selectedTab, currentRoute, navController, prefs, unlocked).invoke(this, currentComposer, 0)
    }
}
