package app.evbefen.i18n

import android.content.Context
import androidx.compose.runtime.Composer
import url.StringResources

// The app's text lookups as top-level functions (see [StringResources]).
fun localized(key: String): String = StringResources.localized(key)
fun localized(key: String, composer: Composer?): String = StringResources.localized(key, composer)
fun localized(key: String, vararg args: Any?): String = StringResources.format(key, *args)
fun translate(context: Context?, key: String): String = StringResources.translate(context, key)
fun translated(key: String): String = StringResources.translate(key)
