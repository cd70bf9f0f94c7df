package app.evbefen.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import r0.bridge

/**
 * A section row in compiled form: its [content] fills the row and a switch at the end shows
 * [checked], reports changes through [onCheckedChange] and follows [enabled].
 */
@Suppress("UNUSED_PARAMETER")
fun ToggleSection(
    checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean, content: C0.a_2, composer: Composer, changed: Int,
) = composer.bridge {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { u0.fn<Function2<Composer, Int, Unit>>(content).invoke(androidx.compose.runtime.currentComposer, 0) }
        Switch(checked, onCheckedChange, enabled = enabled)
    }
}
