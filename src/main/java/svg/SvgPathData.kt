/*
 * Holds one drawable path: parsed nodes, optional hex fill colour, and the even-odd flag.
 */
package svg

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathNode

data class SvgPathData(
    val nodes: List<PathNode>,
    val fill: Color?,
    val evenOdd: Boolean,
)
