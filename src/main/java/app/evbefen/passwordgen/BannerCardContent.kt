/*
 * Draws a banner's inner row: an icon picked from the banner type, then the message text, both in
 * one shared tint.
 */
package app.evbefen.passwordgen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import t3.C4_2
import t3.L3_2
import t3.c3_2

/** Renders the icon and message text row inside the banner Surface. */
@Composable
private fun BannerCardContent(banner: BannerState) {
    // The icon is chosen by ordinal, so reordering the BannerType constants changes which icon
    // each type gets; ordinals 0 and 1 share an icon, and any ordinal above 3 throws.
    val icon = when (banner.type.ordinal) {
        0 -> C4_2.a()
        1 -> C4_2.a()
        2 -> L3_2.a()
        3 -> c3_2.a()
        else -> throw NoWhenBranchMatchedException()
    }
    // One banner type uses dark content, all others white.
    val tint = if (banner.type.ordinal == 1) Color(0xFF3D3000) else Color.White
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the message
        // text.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
        // Messages longer than this are cut at two lines.
        Text(text = banner.msg, color = tint, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 2)
    }
}
