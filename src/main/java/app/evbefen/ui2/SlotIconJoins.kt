package app.evbefen.ui2

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import icons.SlotIcon

/** Icon of a slot icon object (SettingsIcon, SearchIcon …), as the shared content slots pass them. */
@Composable
internal fun Icon(icon: SlotIcon, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(icon(), contentDescription, modifier, tint)
