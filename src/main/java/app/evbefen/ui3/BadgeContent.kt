/*
 * Emits composable content chosen by kind. Kinds 0 and 1 show count as white text, and only kind 0
 * uses the labelSmall style. Any other kind treats count as an index into the list of TabPosition
 * values passed as p1 and draws a secondary indicator offset to that tab.
 */
package app.evbefen.ui3

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class BadgeContent(
    private val kind: Int = 0,
    private val count: Int
) {
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                Text(
                    text = count.toString(),
                    color = Color.White,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            1 -> {
                Text(
                    text = count.toString(),
                    color = Color.White
                )
            }
            else -> {
                val items = p1 as List<*>
                // An index at or past the end of the list draws no indicator; for example, count 3
                // with three tabs shows nothing.
                if (count < items.size) {
                    val item = items[count] as TabPosition
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.tabIndicatorOffset(item)
                    )
                }
            }
        }
    }
}
