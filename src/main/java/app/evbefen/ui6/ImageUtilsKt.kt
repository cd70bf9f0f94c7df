/*
 * Draws an image as a Layout without children whose pixels come from a paint modifier. ShowBitmap
 * wraps a bitmap in a painter and hands it to ShowImage with fixed alignment and scale at full
 * opacity. ShowImage attaches a description only when one is given.
 */
package app.evbefen.ui6

import N0.a
import S0.g
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.evbefen.ui6.a5_2

@Composable
fun ShowBitmap(
    bitmap: N0.h_2,
    contentDescription: String?,
    modifier: Modifier
) {
    // Keyed on the bitmap, so the painter is rebuilt only when another bitmap instance arrives.
    val painter = remember(bitmap) {
        val imageBitmap = bitmap.a
        S0.a_2(
            bitmap,
            l3.a_2.a(imageBitmap.width, imageBitmap.height)
        ).also { it.g = 1 }
    }
    ShowImage(painter = painter, contentDescription = contentDescription, modifier = modifier,
        alignment = G0.b_2.O, contentScale = d1.i.a, alpha = 1.0F)
}

@Composable
fun ShowImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    alignment: Alignment = G0.b_2.O,
    contentScale: ContentScale = d1.i.b,
    alpha: Float = 1.0F
) {
    // A null description adds no semantics, which leaves the image without a spoken label.
    val semantics = if (contentDescription != null) {
        Modifier.semantics(mergeDescendants = false) { this.contentDescription = contentDescription }
    } else {
        Modifier
    }
    Layout(
        modifier = a5_2.b(modifier.then(semantics))
            .paint(painter, alignment = alignment, contentScale = contentScale, alpha = alpha, colorFilter = null),
        measurePolicy = W.W_2.a
    )
}
