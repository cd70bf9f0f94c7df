/*
 * Renders the body of a card in one of two layouts, chosen by which public constructor built it.
 * The first is an option row that dims its icon and text when inactive and replaces the subtitle
 * with a "Not available" string. The second is a password row that masks the text until revealed
 * and offers two icon buttons. Both constructors pack their arguments into the same five private
 * slots, and invoke casts them back according to kind.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.evbefen.actions.VisibilityIconContent
import app.evbefen.cards.PasswordCardComposables
import app.brush.LockIcon
import app.evbefen.ui.PluginIcons2
import url.StringResources

/**
 * Card body content.
 * Kind 0: option row (icon, title, subtitle, lock icon when active).
 * Kind 1: password row (masked unless revealed) with two icon buttons.
 */
class CardContent private constructor(
    private val kind: Int,
    private val active: Boolean,
    private val text: String,
    private val payload: Any,
    private val value: Any
) {

    /**
     * Password-row form: active holds revealed, text holds the password, payload holds the
     * visibility-toggle callback and value holds the trailing callback; invoke casts payload and
     * value back to () -> Unit for the two IconButtons.
     */
    constructor(onToggleVisibility: () -> Unit, onTrailingClick: () -> Unit, revealed: Boolean, password: String) :
        this(1, revealed, password, onToggleVisibility, onTrailingClick)

    /**
     * Option-row form: active holds enabled, text holds the title, payload holds the ImageVector
     * and value holds the subtitle String.
     */
    constructor(enabled: Boolean, icon: ImageVector, title: String, subtitle: String) :
        this(0, enabled, title, icon, subtitle)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only kind 0 takes the option layout; every other kind falls to the password layout, and
        // through the public constructors that other kind is always 1, so a new kind needs its own
        // branch.
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Active icons take the primary color; inactive ones use onSurface at 0.38
                    // alpha, the same dimming the title and subtitle get below.
                    Icon(
                        imageVector = payload as ImageVector,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    )

                    Spacer(Modifier.width(16.dp))

                    // weight(1.0f) comes from the enclosing Row and gives the text column all
                    // width left after the icon and spacer, which pushes the lock icon to the
                    // trailing edge.
                    Column(modifier = Modifier.weight(1.0f)) {
                        Text(
                            text = text,
                            color = if (active) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.titleSmall
                        )
                        val subtitleColor = MaterialTheme.colorScheme.onSurfaceVariant
                        // value is cast to String only on the active path, so an inactive row
                        // never reads its subtitle.
                        Text(
                            text = if (active) value as String else StringResources.get("Not available"),
                            color = if (!active) subtitleColor.copy(alpha = 0.38f) else subtitleColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    // Lock icon only on active options
                    if (active) {
                        Icon(
                            imageVector = LockIcon.get(),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = PluginIcons2.get(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(Modifier.width(8.dp))
                    Column(modifier = Modifier.weight(1.0f)) {
                        Text(
                            text = StringResources.get("Password"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // Hidden passwords show at most 12 dots
                        val dots = if (!active) "\u2022".repeat(minOf(12, text.length)) else text
                        // The mask caps at 12 bullets whatever the length: a 20-character password
                        // shows 12 dots and a 5-character one shows 5; revealed text switches to a
                        // monospace font.
                        Text(
                            text = dots,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontFamily = if (active) FontFamily.Monospace else FontFamily.Default
                            )
                        )
                    }
                    // The first button runs the visibility toggle stored in payload, and its icon
                    // content receives the current revealed flag.
                    IconButton(
                        onClick = payload as () -> Unit,
                        modifier = Modifier.size(32.dp),
                        content = VisibilityIconContent(active, 3)
                    )
                    // The second button runs the trailing callback stored in value, using the
                    // shared icon content from PasswordCardComposables.
                    IconButton(
                        onClick = value as () -> Unit,
                        modifier = Modifier.size(32.dp),
                        content = PasswordCardComposables.trailingButtonContent
                    )
                }
            }
        }
    }

}
