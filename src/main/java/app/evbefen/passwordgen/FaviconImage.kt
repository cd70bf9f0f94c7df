/*
 * Shows a round favicon for a URL, or a coloured letter avatar when there is none. A bitmap state
 * and a launched effect are both keyed on the URL. The effect gets the domain from FaviconCache,
 * takes the cached bitmap or else loads one, and writes it into the state, which redraws the
 * image. Until a bitmap arrives, or when the URL is blank or has no domain, the title's first
 * letter is drawn on a palette colour picked from that letter's code.
 */
package app.evbefen.passwordgen

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun drawFavicon(url: String?, title: String, size: Float = 40f) {
    // Keyed on url, so a new URL starts again from null and shows the letter avatar until its own
    // favicon is set.
    val bitmap = remember(url) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(url) {
        if (url == null || url.isBlank()) return@LaunchedEffect
        val cache = app.evbefen.services.FaviconCache
        val domain = cache.extractDomain(url) ?: return@LaunchedEffect
        // If both calls give null, the state stays null and the avatar remains.
        bitmap.value = cache.getCached(domain) ?: cache.load(domain)
    }
    val currentBitmap = bitmap.value
    if (currentBitmap != null) {
        Image(
            bitmap = currentBitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.size(size.dp).clip(CircleShape),
        )
    } else {
        // Fallback avatar: first letter of the title on a colour picked from the palette
        val initial = title.firstOrNull()?.uppercaseChar() ?: '?'
        // For example 'G' has code 71, and 71 % 8 = 7 picks the last palette entry; the '?'
        // fallback (63) also maps to 7.
        val colorIdx = initial.code % palette.size
        val bgColor = androidx.compose.ui.graphics.Color(palette[colorIdx])
        Box(
            modifier = Modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(bgColor),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) {
            Text(
                text = initial.toString(),
                color = N0.u_2.d,
                fontSize = (size * 0.45f).sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Reordering or resizing this list changes which colour each initial gets.
 */
val palette =
    listOf(
        0xFF5C6BC0,
        0xFF42A5F5,
        0xFF26A69A,
        0xFF66BB6A,
        0xFFFFA726,
        0xFFEF5350,
        0xFFAB47BC,
        0xFF8D6E63,
    )
