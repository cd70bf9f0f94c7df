package components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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


/** Modifier.clip(shape) (the main menu's update dot). */
object ClipModifiers {
    fun clip(modifier: Modifier, shape: androidx.compose.ui.graphics.Shape) = modifier.clip(shape)
}

/** A scan-report label (MainMenuContent kind 1): the record's text, then its four lines that are not blank. */
object ScanReportFileLabel {
    fun content(record: Any, line1: String, line2: String, line3: String, line4: String, composer: Composer, changed: Int, flags: Int) =
        composer.bridge {
            androidx.compose.foundation.layout.Column {
                androidx.compose.material3.Text(record.toString())
                listOf(line1, line2, line3, line4).filter { it.isNotBlank() }.forEach { androidx.compose.material3.Text(it) }
            }
        }
}
