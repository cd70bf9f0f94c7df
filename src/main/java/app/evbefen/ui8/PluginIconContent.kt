/*
 * Draws a plugin button's icon with no title. The SVG data takes priority, and the button's own
 * icon is the fallback. Both are tinted with tint and sized by labelWidth.
 */
package app.evbefen.ui8

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.evbefen.models.PluginButton

import app.evbefen.passwordgen.SvgIconData
import svg.pluginSvgIcon

class PluginIconContent(
    val painter: SvgIconData?,
    val tint: Color,
    val button: PluginButton
) {
    @Composable
    operator fun invoke() {
        if (painter != null) {
            pluginSvgIcon(
                data = painter,
                size = labelWidth,
                tint = tint,
                contentDescription = button.spokenLabel
            )
        } else {
            // When there is no SVG data and no button.icon, nothing is drawn.
            button.icon?.let { dynamicIcon ->
                Icon(
                    imageVector = dynamicIcon.iconFor(),
                    contentDescription = button.spokenLabel,
                    modifier = Modifier.size(labelWidth),
                    tint = tint
                )
            }
        }
    }
}
