package app.evbefen.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.evbefen.passwordgen.ComposeComponents
import app.evbefen.services.Tag
import app.evbefen.services.TagsMgr
import app.evbefen.ui3.ThemeColors

/** A tag's "#RRGGBB" or "#AARRGGBB" colour; malformed text gives hexColor's fallback grey. */
fun parseHexColor(hex: String): Color = ComposeComponents.hexColor(hex)

/**
 * The tag colour menu: one dot per palette colour, the tag's own colour ringed. A tap stores the
 * colour on the tag and then calls onPicked.
 */
@Composable
fun TagColorOptions(tag: Tag, onPicked: () -> Unit) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        for (hex in ThemeColors.palette.filterIsInstance<String>()) {
            Box(
                modifier = Modifier.size(24.dp).clip(CircleShape).background(parseHexColor(hex))
                    .border(if (hex.equals(tag.color, ignoreCase = true)) 2.dp else 0.5.dp, GemColors.current.text, CircleShape)
                    .clickable {
                        TagsMgr.updateTag(tag.id, newColorHex = hex)
                        onPicked()
                    }
            )
        }
    }
}
