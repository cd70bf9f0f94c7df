package url

import android.content.Context
import androidx.compose.runtime.Composer

/**
 * The app's texts: each key is the English text itself. No translation table ships with the app,
 * so a key resolves to its own text; the format forms fill the key's `%` placeholders with the
 * arguments. The `composer` and `context` parameters are those of the call sites (a composable
 * body or a context-holding caller); the result does not depend on them.
 */
object StringResources {
    /** The text of [key], called as `StringResources(key)`. */
    operator fun invoke(key: String): String = key

    @JvmStatic fun localized(key: String): String = key
    @JvmStatic fun localized(key: String, composer: Composer?): String = key
    @JvmStatic fun localized(context: Context?, key: String): String = key

    @JvmStatic fun get(key: String): String = key
    @JvmStatic fun get(key: String, composer: Composer?): String = key
    @JvmStatic fun get(context: Context?, key: String): String = key
    @JvmStatic fun get(key: String, vararg args: Any?): String = format(key, *args)

    @JvmStatic fun localize(key: String): String = key
    @JvmStatic fun localize(context: Context?, key: String): String = key

    @JvmStatic fun resolve(key: String): String = key
    @JvmStatic fun resolve(key: String, composer: Composer?): String = key
    @JvmStatic fun resolve(context: Context?, key: String): String = key

    @JvmStatic fun getString(key: String): String = key
    @JvmStatic fun getString(context: Context?, key: String): String = key
    @JvmStatic fun getString(key: String, vararg args: Any?): String = format(key, *args)

    @JvmStatic fun text(key: String): String = key
    @JvmStatic fun composeString(key: String, composer: Composer?): String = key
    @JvmStatic fun stringResource(key: String): String = key

    @JvmStatic fun translate(key: String): String = key
    @JvmStatic fun translate(key: String, composer: Composer?): String = key
    @JvmStatic fun translate(context: Context?, key: String): String = key

    /** Fills the placeholders of [key] with [args]; without args the key is the text. */
    @JvmStatic fun format(key: String, vararg args: Any?): String = if (args.isEmpty()) key else String.format(key, *args)
    @JvmStatic fun format(key: String, args: Array<out Any?>, composer: Composer?): String = format(key, *args)

    @JvmStatic fun localizedFormat(key: String, args: Array<out Any?>, composer: Composer? = null): String = format(key, *args)
    @JvmStatic fun translateFormat(key: String, args: Array<out Any?>, composer: Composer? = null): String = format(key, *args)

    // The forms below are those the other names of this helper are called with.
    @JvmStatic fun string(key: String): String = key
    @JvmStatic fun string(key: String, composer: Composer?): String = key
    @JvmStatic fun tr(key: String): String = key
    @JvmStatic fun localizedFor(context: Context?, key: String): String = key
    @JvmStatic fun rememberString(key: String): String = key
}
