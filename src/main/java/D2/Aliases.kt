package D2

// D2 is the app's own package app.evbefen.ui3 under its obfuscated name: its readable classes.

typealias ActionRunnable = app.evbefen.ui3.ActionRunnable
typealias LockToggles = app.evbefen.ui3.LockToggles
typealias PasswordSettingKeys = app.evbefen.ui3.PasswordSettingKeys
typealias SettingsActions = app.evbefen.ui3.SettingsActions
