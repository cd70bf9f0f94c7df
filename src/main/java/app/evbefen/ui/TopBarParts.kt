/*
 * Supplies two composable lambdas for top bars: a back-arrow icon and a translated title text.
 * Each takes a composer and a change mask. When the mask test passes and the composer is skipping,
 * each skips its group; otherwise it draws through composer.bridge.
 */
package app.evbefen.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import r0.bridge
import url.StringResources

/** The back arrow of a top bar's navigation button, as a compiled composable lambda. */
internal val backArrowIcon: Function2<Composer, Int, Unit> = BackArrowIcon()

private class BackArrowIcon : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.bridge { Icon(Icons.AutoMirrored.Filled.ArrowBack, StringResources.resolve("Back")) }
        }
    }
}

/** A top bar's title: the text, translated. */
internal class TitleText(private val text: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unlike the back arrow's lookup, this resolve call is handed the composer along with
            // the text key.
            composer.bridge { androidx.compose.material3.Text(StringResources.resolve(text, composer)) }
        }
    }
}
