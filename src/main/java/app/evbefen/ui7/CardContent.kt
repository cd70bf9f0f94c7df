/*
 * Returns a CardScope composable lambda that fills the card and centers the label number as bold
 * 18 sp text.
 */
package app.evbefen.ui7

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.text.font.FontWeight
import layout.CardScope
import material.Text
import r0.ThemeKey
import r0.current
import r0.neutral
import ui.Alignment
import ui.Modifier
import units.sp

fun CardContent(
    labelNumber: Int,
    highlighted: Boolean
): @Composable CardScope.() -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            labelNumber.toString(),
            color = if (highlighted) ThemeKey.current.accent
                else ThemeKey.current.neutral,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
