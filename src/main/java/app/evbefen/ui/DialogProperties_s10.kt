package app.evbefen.ui

import androidx.compose.ui.window.DialogProperties

/** The dialogs' properties under the name the screens of package screens import: the app's defaults. */
val dialogProperties: DialogProperties get() = DefaultDialogProperties
