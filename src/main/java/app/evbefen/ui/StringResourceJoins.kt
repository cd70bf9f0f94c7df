package app.evbefen.ui

import url.StringResources

/** The localized text of [key], under the name the shared content slots call. */
fun stringResource(key: String): String = StringResources.stringResource(key)
