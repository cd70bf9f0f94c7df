package app.evbefen.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing of the app's list pages (the 16 dp their lists and cards are padded and spaced by). */
object Dimens {
    val spacing: Dp = 16.dp
}
