package app.evbefen.i18n

import url.StringResources

/** [key] in the app's language with its `%` placeholders filled from [args] ([StringResources.format]). */
fun localizedFormat(key: String, vararg args: Any?): String = StringResources.format(key, *args)
