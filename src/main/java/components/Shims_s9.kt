package components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.evbefen.passwordgen.MainTopBar
import app.evbefen.passwordgen.MigrationOverlay
import app.evbefen.passwordgen.RecoveryBanner
import r0.bridge
import r0.or
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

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

/**
 * An IconButton that carries a text label (the "Back" of a top bar's navigation button) as its
 * content description; bit 2 of defaults takes the default modifier, bit 3 enables it.
 */
object LabeledButtons {
    fun iconButton(
        label: String, onClick: Any?, modifier: Modifier?, enabled: Boolean, content: Any?, composer: Composer, changed: Int,
        defaults: Int,
    ) = composer.bridge {
        androidx.compose.material3.IconButton(
            r0.click(onClick),
            modifier.or(defaults, 2).semantics { contentDescription = label },
            if (defaults and 8 != 0) true else enabled,
            content = r0.slot(content)!!,
        )
    }
}
