package app.evbefen.ui6

import app.evbefen.services.UpdateInfo

/** The text the update screens show for [UpdateInfo]: its changelog in the app's language. */
val UpdateInfo.description: String get() = changelog
