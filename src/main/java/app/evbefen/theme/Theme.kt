package app.evbefen.theme

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.evbefen.viewmodels.SettingsViewModel

/**
 * Whether the app draws in dark colours: the user's dark-mode choice ([SettingsViewModel.darkMode],
 * first read from "settings_prefs"), or the system setting when none was made.
 */
@Composable
fun isDarkTheme(): Boolean {
    val context = LocalContext.current
    remember {
        val prefs = context.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)
        if (SettingsViewModel.darkMode.value == null && prefs.contains("dark_mode")) {
            SettingsViewModel.darkMode.value = prefs.getBoolean("dark_mode", false)
        }
    }
    val choice by SettingsViewModel.darkMode.collectAsState()
    return choice ?: isSystemInDarkTheme()
}
