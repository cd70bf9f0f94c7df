package app.evbefen.i18n

import url.StringResources

/** The text of [key] in the app's language ([StringResources.localized]). */
fun localizedString(key: String): String = StringResources.localized(key)
