/*
 * Routes string lookups to StringResources under other names. Four type aliases rename the class
 * itself. StringResolver and Translator forward each call to the StringResources member of the
 * same name, passing key, composer and context unchanged. The objects keep no state, and a null
 * composer or context goes straight through, so how nulls are handled is up to StringResources.
 */
package i18n

import android.content.Context
import androidx.compose.runtime.Composer
import url.StringResources

/** Other names of the app's text helper [StringResources]. */
typealias Strings = StringResources
/**
 * These are aliases, not wrappers, so Strings, Localizer, Translations, I18n and StringResources
 * are one type and their values mix freely.
 */
typealias Localizer = StringResources
typealias Translations = StringResources
typealias I18n = StringResources

/** [StringResources] under the name Java callers use. */
object StringResolver {
    @JvmStatic fun resolve(key: String): String = StringResources.resolve(key)
    @JvmStatic fun resolve(key: String, composer: Composer?): String = StringResources.resolve(key, composer)
    @JvmStatic fun resolve(context: Context?, key: String): String = StringResources.resolve(context, key)
    @JvmStatic fun get(key: String): String = StringResources.get(key)
    @JvmStatic fun get(key: String, composer: Composer?): String = StringResources.get(key, composer)
    @JvmStatic fun get(context: Context?, key: String): String = StringResources.get(context, key)
    @JvmStatic fun getString(context: Context?, key: String): String = StringResources.getString(context, key)
    @JvmStatic fun localized(context: Context?, key: String): String = StringResources.localized(context, key)
}

/** [StringResources] under the name Java callers use. */
object Translator {
    @JvmStatic fun translate(key: String): String = StringResources.translate(key)
    @JvmStatic fun translate(key: String, composer: Composer?): String = StringResources.translate(key, composer)
    @JvmStatic fun translate(context: Context?, key: String): String = StringResources.translate(context, key)
}
