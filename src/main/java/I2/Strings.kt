package I2

import android.content.Context
import androidx.compose.runtime.Composer
import url.StringResources

/** Other names of the app's text helper [StringResources]. */
typealias StringResources = url.StringResources
typealias StringResolver = url.StringResources
typealias Localizer = url.StringResources
typealias Strings = url.StringResources

/** The localized-string lookup under its shrunk name: `b` = text in a composable, `c` = format, `a` = with a context. */
object a_2 {
    @JvmStatic fun a(context: Context?, key: String): String = StringResources.localized(context, key)
    @JvmStatic fun b(key: String, composer: Composer?): String = StringResources.localized(key, composer)
    @JvmStatic fun c(key: String, args: Array<out Any?>, composer: Composer?): String = StringResources.localizedFormat(key, args, composer)
}
