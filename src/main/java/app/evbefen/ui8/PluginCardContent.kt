/*
 * Lays out a plugin card as a padded column of rows. Each row has a fixed height and holds button
 * labels that share its width by weight and align per button. The columns map and buttonSet are
 * handed to every ButtonLabel, and clicks are reported through onClick.
 */
package app.evbefen.ui8

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.evbefen.models.PluginButton

class PluginCardContent(
    val rows: List<List<PluginButton>>,
    val columns: Map<String, String>,
    val buttonSet: Set<String>,
    val onClick: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each inner list becomes one Row, so the card's row structure follows the nested list
            // exactly. An empty inner list still takes up one cellHeight.
            rows.forEach { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(cellHeight),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    row.forEach { button ->
                        val weight = button.layoutCol.toFloat().coerceAtMost(Float.MAX_VALUE)
                        // Every BtnAlign case is mapped, and each one keeps the label vertically
                        // centred while only its horizontal position changes.
                        val contentAlignment = when (button.layoutAlign) {
                            PluginButton.BtnAlign.LEFT -> Alignment.CenterStart
                            PluginButton.BtnAlign.CENTER -> Alignment.Center
                            PluginButton.BtnAlign.RIGHT -> Alignment.CenterEnd
                        }
                        Box(
                            modifier = Modifier.weight(weight),
                            contentAlignment = contentAlignment
                        ) {
                            ButtonLabel(
                                button = button,
                                responses = columns,
                                actioningBtnIds = buttonSet,
                                enabled = buttonSet.isEmpty(),
                                onAction = onClick
                            )
                        }
                    }
                }
            }
        }
    }
}
