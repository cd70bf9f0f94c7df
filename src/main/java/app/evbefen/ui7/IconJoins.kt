package app.evbefen.ui7

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import r0.ButtonHost

/** Icon with its tint as the compiled form's packed colour value (a Long), in source form. */
@Composable
internal fun ButtonHost.icon(image: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long) =
    androidx.compose.material3.Icon(image, contentDescription, modifier, Color(tint.toULong()))
