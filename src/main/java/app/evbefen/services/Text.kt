package app.evbefen.services

import url.StringResources

/** The text of [key], its placeholders filled with [args] (see [StringResources]). */
internal fun translate(key: String, vararg args: Any?): String = StringResources.format(key, *args)
