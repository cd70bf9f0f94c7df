/*
 * Renders one string in the form chosen by an integer mode: plain or themed text, a colour swatch,
 * icons, chips or a password-strength meter. Depending on the branch, the text is a literal, a hex
 * colour, a content description, a lookup key or a format argument. Every call goes through
 * composer.bridge. Nothing is kept between calls beyond the two constructor values.
 */
package app.evbefen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.evbefen.strings.localized
import app.evbefen.strings.localizedFormat
import app.evbefen.ui.components.parseHexColor
import app.evbefen.ui.components.passwordStrengthMeter
import app.evbefen.ui3.CategoryChip
import app.evbefen.ui3.StatusChip
import app.evbefen.ui3.typeColor
import app.evbefen.ui3.typeLabel
import kotlin.jvm.internal.Lambda
import t3.N2_2
import r0.bridge

/** Composable content lambda; `mode` selects how `text` is shown. */
class ContentLambda(
    private val text: String,
    private val mode: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The middle integer is dropped, so ContentLambda("x", 7, 3) behaves exactly like
     * ContentLambda("x", 3).
     */
    constructor(text: String, @Suppress("UNUSED_PARAMETER") unused: Int, mode: Int) : this(text, mode)
    override fun invoke(composer: Composer, changed: Int) = composer.bridge {
        when (mode) {
            0 -> Text(text = text, style = MaterialTheme.typography.bodyMedium)
            1 -> Text(text = text)
            2 -> Text(text = text, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            3 -> Text(text = text, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            // The text becomes the single %s argument of the localized warning.
            4 -> Text(
                text = localizedFormat(
                    "An old %s device with the same identity is already paired, but its signature has changed. Deleting it and pairing again will erase the data that device synced to the cloud.",
                    arrayOf(text),
                )
            )
            // Here the text is read as a hex colour. It tints the 18 dp dot through parseHexColor
            // and is also printed beside it after an 8 dp gap.
            5 -> Row(verticalAlignment = Alignment.CenterVertically) {
                // Round colour dot for the given hex colour
                Box(modifier = Modifier.size(18.dp).clip(CircleShape).background(parseHexColor(text)))
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = text)
            }
            6 -> Icon(imageVector = N2_2.a(), contentDescription = text)
            7 -> Text(text = text)
            8 -> CategoryChip(text)
            9 -> StatusChip(text)
            // The label and its colour both come from the same text, so the text acts as a type
            // key rather than as display copy.
            10 -> Text(
                text = typeLabel(text),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = typeColor(text),
                style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.O),
            )
            // Unlike the plain-text modes, this one passes the text through localized before
            // showing it.
            11 -> Text(text = localized(text))
            12 -> passwordStrengthMeter(text)
            13 -> Text(text = text)
            14 -> Text(text = text)
            15 -> Text(text = text)
            16 -> Text(text = text)
            // This uses the same body style as mode 3, but in onSurfaceVariant at half opacity.
            17 -> Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                style = MaterialTheme.typography.bodyMedium,
            )
            // The icon's description is fixed, and the text only supplies the tint.
            18 -> Icon(
                imageVector = Icons.Filled.FilterList,
                contentDescription = localized("Filter by Tag"),
                tint = if (text != null) parseHexColor(text) else Color.c,
            )
            // Modes 1, 7, 13 to 16 and 19 all render unstyled text. Any mode outside 0 to 19 falls
            // through to the delete confirmation, with the text as its quoted name.
            19 -> Text(text = text)
            else -> Text(
                text = localizedFormat(
                    "Are you sure you want to delete \"%s\"? This device will no longer be able to decrypt your data.",
                    arrayOf(text),
                )
            )
        }
    }
}
