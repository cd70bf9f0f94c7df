package components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.evbefen.passwordgen.MainTopBar
import app.evbefen.passwordgen.MigrationOverlay
import app.evbefen.passwordgen.RecoveryBanner
import r0.bridge
import r0.or

// The parts of a tab header (TabScreenContent in source form) as the compiled-form code calls them.

/** MainTopBar(onMenu, onAction). */
object TopBar {
    fun nav(onMenu: () -> Unit, onAction: () -> Any?, composer: Composer, changed: Int) =
        composer.bridge { MainTopBar(onMenu, onAction) }
}

/** MigrationOverlay(modifier); bit 0 of defaults takes the default modifier. */
object SectionDivider {
    fun show(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge { MigrationOverlay(modifier.or(defaults, 0)) }
}

/** RecoveryBanner(onClick). */
object HeaderActions {
    fun show(onClick: () -> Any?, composer: Composer, changed: Int) = composer.bridge { RecoveryBanner(onClick) }
}

