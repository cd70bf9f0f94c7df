package common

import app.evbefen.ui.DefaultDialogProperties

/** The app's dialog properties (the defaults), as the backup screen's dialogs take them. */
object DialogStyles {
    val properties = DefaultDialogProperties
}
