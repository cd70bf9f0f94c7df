/*
 * Renders one of five Compose slot bodies picked by caseIndex, with flag and content as per-case
 * inputs whose real types are cast at run time. Cases 0, 1 and 3 and the fallback emit UI and
 * return Unit. Case 2 emits nothing and instead returns a new Modifier built from the receiver, so
 * callers of that case must use the return value. Passing a content or receiver of the wrong type
 * for the chosen case throws a ClassCastException during composition.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.evbefen.models.TixItem
import app.evbefen.navigation.TabIcon
import app.evbefen.tabs.Tab
import app.evbefen.ui3.CategoryChip
import app.evbefen.ui3.StatusChip
import app.evbefen.ui3.ticketBadgeContent
import app.evbefen.ui3.ticketDateFormat
import url.StringResources
import java.util.Date

/**
 * Composable slot content chosen by [caseIndex]:
 * 0 — recover/verify button label (spinner while [content] state is true),
 * 1 — ticket card body for the [TixItem] in [content], with a badge when [flag] is set,
 * 2 — selection handle drawing modifier,
 * 3 — slider track,
 * otherwise — badged tab icon.
 */
internal class ComposeSlotLambda(val caseIndex: Int, val flag: Boolean, val content: Any?) {
    /**
     * Only cases 2 and 3 read receiver, and only case 2 returns something other than Unit.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(receiver: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // content must be a State holding a Boolean. Reading its value here subscribes
                // this composition, so the slot recomposes when loading flips.
                val isLoading = (content as State<*>).value as Boolean
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.width(20.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp
                    )
                } else {
                    // A true flag gives the Verify label and a false one gives Recover Account.
                    // Both strings go through StringResources.localized.
                    Text(
                        text = if (flag) StringResources.localized("Verify")
                        else StringResources.localized("Recover Account")
                    )
                }
            }
            1 -> {
                // content must be a TixItem, or the cast throws.
                val ticket = content as TixItem
                Column(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
                    if (flag) {
                        // The badge sits above the title only when flag is true.
                        Badge(content = ticketBadgeContent)
                    }
                    // The title is limited to one line and ellipsized, so long titles never push
                    // the chip row down.
                    Text(
                        text = ticket.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CategoryChip(cat = ticket.category)
                        StatusChip(status = ticket.status)
                        // The weighted spacer takes the leftover width and pushes the date text to
                        // the right edge of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // A timestamp of zero or less renders an empty string instead of a date.
                        // Otherwise the seconds are multiplied by 1000 because Date takes
                        // milliseconds, so 1700000000 becomes 1700000000000.
                        val tsM = ticket.tsM
                        // tsM is in seconds
                        val text = if (tsM <= 0L) "" else ticketDateFormat.format(Date(tsM * 1000))
                        Text(
                            text = text,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            2 -> {
                // In this case the receiver must be the Modifier being extended.
                val modifier = receiver as Modifier
                val handleColor = LocalTextSelectionColors.current.handleColor
                val iconVisible = content as Function0<*>
                // remember keeps the same draw-cache callback across recompositions and builds a
                // new one only when the handle colour, the content function or flag changes.
                val onBuildDrawCache = remember(handleColor, iconVisible, flag) {
                    m0.e_2(handleColor, iconVisible, flag)
                }
                // This is the only branch whose result is not Unit: the caller gets the receiver
                // extended with the cached draw.
                return modifier.drawWithCache(onBuildDrawCache)
            }
            3 -> {
                // The receiver supplies the SliderState, flag decides whether the track is drawn
                // as enabled, and content must be SliderColors.
                SliderDefaults.Track(
                    sliderState = receiver as SliderState,
                    enabled = flag,
                    colors = content as SliderColors
                )
            }
            else -> {
                // Any caseIndex outside 0 to 3, including negative ones, falls through to the tab
                // icon, with flag passed straight to TabIcon.
                TabIcon(content as Tab, flag)
            }
        }
        return Unit
    }
}
