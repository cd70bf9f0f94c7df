package app.evbefen.strings

import android.content.Context
import url.StringResources

// The app's text lookups as top-level functions (see [StringResources]).
fun localized(key: String): String = StringResources.localized(key)
fun localize(context: Context?, key: String): String = StringResources.localize(context, key)
fun localizedFormat(key: String, args: Array<*>): String = StringResources.get(key, *args)
