package app.evbefen.ui8

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.Dp
import app.evbefen.passwordgen.SvgIconData
import app.evbefen.passwordgen.SvgKind
import app.evbefen.passwordgen.SvgParser
import app.evbefen.passwordgen.SvgPathData

/**
 * Draws a parsed custom SVG at [size]: the view box is scaled to the size, each path keeps its own
 * fill, and paths without a fill take [tint].
 */
@Composable
fun SvgIcon(
    icon: SvgIconData,
    size: Dp,
    tint: Color = LocalContentColor.current,
    contentDescription: String? = null,
) {
    val vector = remember(icon, size, tint) {
        ImageVector.Builder(
            defaultWidth = size,
            defaultHeight = size,
            viewportWidth = icon.viewBoxW,
            viewportHeight = icon.viewBoxH,
        ).apply {
            group(translationX = -icon.viewBoxX, translationY = -icon.viewBoxY) {
                icon.paths.filterIsInstance<SvgPathData>().forEach { p ->
                    addPath(
                        pathData = p.nodes,
                        pathFillType = if (p.evenOdd) PathFillType.EvenOdd else PathFillType.NonZero,
                        fill = SolidColor(p.fill ?: tint),
                    )
                }
            }
        }.build()
    }
    Icon(rememberVectorPainter(vector), contentDescription, Modifier.size(size), tint = Color.Unspecified)
}

/** Parses a plugin cell or button icon source once per source; null when absent or rejected. */
@Composable
fun rememberSvgIcon(source: String?): SvgIconData? =
    remember(source) { source?.takeUnless { it.isBlank() }?.let { SvgParser.parse(it, SvgKind.BUTTON) } }
