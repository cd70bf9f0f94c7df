/*
 * Draws a tinted vector icon centered in a Box, with a null content description, so the icon
 * carries no accessibility label.
 */
package app.evbefen.ui7

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

class PainterLambda(
    private val painter: ImageVector,
    private val color: Color,
    private val switchIndex: Int,
) {
    @Composable
    operator fun invoke() {

        // Index 0 gives 28 dp and any other value gives 22 dp; VerificationContent passes 0 for
        // the icon in its 56 dp circle.
        val iconSize = if (switchIndex==0) 28.dp else 22.dp
        Box(contentAlignment = Alignment.Center) {

            Icon(
                painter,
               null,
                modifier = Modifier
                    .size(iconSize),
                tint = color,
                )
        }
    }
}
