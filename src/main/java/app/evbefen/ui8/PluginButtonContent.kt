/*
 * Composable content for a plugin button: an icon followed by the button's title on a single line.
 * The SVG data takes priority over the button's own icon. A spacer is placed between the two only
 * when a title exists.
 */
package app.evbefen.ui8

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import app.evbefen.models.PluginButton

import app.evbefen.passwordgen.SvgIconData
import svg.pluginSvgIcon

class PluginButtonContent(
    val painter: SvgIconData?,
    val tint: Color,
    val button: PluginButton
) {
    @Composable
    operator fun invoke() {
        val label = button.displayTitle
        if (painter != null) {
            pluginSvgIcon(
                data = painter,
                size = iconSize,
                tint = tint,
                contentDescription = button.spokenLabel
            )
            // Without a title there is no trailing gap, so an icon-only button stays tight around
            // its icon.
            if (button.displayTitle != null) Spacer(Modifier.width(iconSpacing))
        } else {
            // With neither SVG data nor button.icon, no icon is drawn and only the title shows.
            button.icon?.let { dynamicIcon ->
                Icon(
                    imageVector = dynamicIcon.iconFor(),
                    contentDescription = button.spokenLabel,
                    modifier = Modifier.size(iconSize)
                )
                if (button.displayTitle != null) Spacer(Modifier.width(iconSpacing))
            }
        }
        // A long title is cut to one line and ends in an ellipsis rather than wrapping.
        if (label != null) {
            Text(
                text = label,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
