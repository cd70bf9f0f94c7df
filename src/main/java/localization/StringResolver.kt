package localization

/** Another name of the app's text helper [url.StringResources]. */
typealias StringResolver = url.StringResources
typealias Translations = url.StringResources

/** The app's text lookups as top-level functions (see [url.StringResources]). */
fun localize(context: android.content.Context?, key: String): String = url.StringResources.localize(context, key)
fun translate(key: String): String = url.StringResources.translate(key)
fun localizedString(key: String): String = url.StringResources.localized(key)
fun localizedFormat(key: String, vararg args: Any?): String = url.StringResources.format(url.StringResources.localized(key), *args)
