package vector

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

// vector = androidx.compose.ui.graphics.vector under a package name a rewrite gave it, joined to
// Compose 1.7.6: the inlined material icon builders (materialIcon / materialPath).

typealias MoveTo = PathNode.MoveTo
typealias LineTo = PathNode.LineTo
typealias RelativeLineTo = PathNode.RelativeLineTo

/** PathNode.Close. */
object PathNodes {
    @JvmField val CLOSE: PathNode = PathNode.Close
}

/** VectorKt.DefaultFillType. */
object VectorDefaults {
    val defaultFillType: PathFillType get() = DefaultFillType
    val fillType: PathFillType get() = DefaultFillType
}

/**
 * ImageVector.Builder(name, sizes, viewport, tint, blend mode, autoMirror) with its default-argument mask: bit 5
 * leaves the tint color unspecified, bit 6 the tint blend mode SrcIn, bit 7 autoMirror false.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
private fun newBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float, tintColor: Long,
    tintBlendMode: Int, autoMirror: Boolean, mask: Int,
): ImageVector.Builder =
    ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        if (mask and 64 != 0) BlendMode.SrcIn else BlendMode(tintBlendMode),
        if (mask and 128 != 0) false else autoMirror,
    )

/**
 * materialPath: addPath(nodes, fillType, name = "", fill, fillAlpha = 1, no stroke, strokeAlpha = 1,
 * strokeLineWidth = 1, StrokeCap.Butt, StrokeJoin.Bevel, strokeLineMiter = 1); mask 14336 leaves the
 * trim values at their defaults. Fill type 1 is EvenOdd, 0 NonZero.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun addMaterialPath(builder: ImageVector.Builder, nodes: List<*>, fillType: Int, fill: Brush, mask: Int): ImageVector.Builder =
    builder.addPath(
        nodes as List<PathNode>, if (fillType == 1) PathFillType.EvenOdd else PathFillType.NonZero, "", fill, 1f, null, 1f, 1f,
        StrokeCap.Butt, StrokeJoin.Bevel, 1f,
    )

/** ImageVector.Builder: its constructor (invoke) and materialPath's addPath. */
object ImageVectorBuilder {
    operator fun invoke(
        name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float, tintColor: Long,
        tintBlendMode: Int, autoMirror: Boolean, mask: Int,
    ) = newBuilder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, mask)

    fun addPath(builder: ImageVector.Builder, nodes: List<*>, fillType: Int, fill: Brush, mask: Int) =
        addMaterialPath(builder, nodes, fillType, fill, mask)
}

/** The same builder under the name other call sites give it. */
typealias VectorBuilder = ImageVectorBuilder
