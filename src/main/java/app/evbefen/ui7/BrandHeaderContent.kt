/*
 * Builds a composable lambda that centers a 40 dp status icon with no content description and
 * passes brandName straight through as the icon call's last argument.
 */
package app.evbefen.ui7

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import icons.StatusIcon
import androidx.compose.foundation.layout.Box
import r0.ButtonHost
import ui.Alignment
import ui.Modifier

fun BrandHeaderContent(
    brandName: Long
): @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center
    ) {
        ButtonHost.icon(StatusIcon(),
            null,
            Modifier.size(40.dp),
            brandName)
    }
}
