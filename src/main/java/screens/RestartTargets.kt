package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.TixItem
import app.evbefen.ui3.CategoryChip
import app.evbefen.ui3.LabelText
import app.evbefen.ui3.TixItemCard
import components.TicketActionHandler
import r0.bridge

// Compiled-form entries (explicit composer, changed flags) of small views, the targets of
// screens.ScreenContentLambda and screens.ListContentLambda; each runs the readable view it stands
// for.

object LabelsKt {
    @JvmStatic
    fun LabelText(text: String, composer: Composer, changed: Int) = composer.bridge { LabelText(text) }
}

object ChipsKt {
    /** The chip of a ticket's type. */
    @JvmStatic
    fun TypeChip(type: String, composer: Composer, changed: Int) = composer.bridge { CategoryChip(type) }
}

object TicketsKt {
    /** A ticket's card in the ticket list, bold while [unread]; [onClick] opens it. */
    @JvmStatic
    fun TicketCard(item: TixItem, unread: Boolean, onClick: TicketActionHandler, composer: Composer, changed: Int) =
        composer.bridge { TixItemCard(item, unread) { onClick() } }
}

object PushHandler {
    /**
     * A [label] over its [value]; a row that is not [enabled] is drawn in the muted text colour.
     * Bit 4 of [defaults] (enabled, the third parameter) leaves enabled at its default, true.
     */
    @JvmStatic
    fun LabeledValue(label: String, value: String, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge {
            val active = defaults and 4 != 0 || enabled
            val colors = MaterialTheme.colorScheme
            Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(label, style = MaterialTheme.typography.labelMedium, color = colors.onSurfaceVariant)
                Text(value, style = MaterialTheme.typography.bodyMedium, color = if (active) colors.onSurface else colors.onSurfaceVariant)
            }
        }
}
