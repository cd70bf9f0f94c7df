package app.evbefen.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import r0.bridge
import url.StringResources

// The parts ScreenNavigationLambda draws around its screens: the back action, the back icon and
// the screens it reaches by name.

/** FormLambda's flag content: FormLambda(kind, flag) always draws the checkbox of that flag. */
typealias FlagLambda = app.passwords.FormLambda

/**
 * The click of a top bar's navigation button: it goes back one destination. The number tells the
 * buttons apart; every button of ScreenNavigationLambda is a back button.
 */
class NavCallbackLambda(private val navigator: NavController, val kind: Int) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}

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

/** The debug log screen's navigation button: the back arrow (its content draws its own title). */
object DebugLogTopBar {
    @JvmField val icon: Function2<Composer, Int, Unit> = backArrowIcon
}

/** DebugLogContent under the name of its screen. */
object DebugLogScreen {
    fun DebugLogContent(navController: NavController, composer: Composer, changed: Int) =
        app.evbefen.ui.DebugLogContent(navController, composer, changed)
}

/** The account recovery screen's top bar: its title (the screen's own, "Key Recovery") and the back arrow. */
object RecoveryTopBar {
    @JvmField val title: Function2<Composer, Int, Unit> = TitleText("Key Recovery")
    @JvmField val icon: Function2<Composer, Int, Unit> = backArrowIcon
}

/** The account recovery screen (app.evbefen.recovery.RecoveryScreen). */
object RecoveryScreen {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.recovery.RecoveryScreen(navController) }
}

/** A top bar's title: the text, translated. */
private class TitleText(private val text: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.bridge { androidx.compose.material3.Text(StringResources.resolve(text, composer)) }
        }
    }
}
