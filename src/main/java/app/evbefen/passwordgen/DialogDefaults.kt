package app.evbefen.passwordgen

import androidx.compose.ui.window.DialogProperties

/** Properties of the recovery page's dialogs (the platform defaults). */
val sharedShape = DialogProperties()
