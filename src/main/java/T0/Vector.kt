@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")

package T0

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

// androidx.compose.ui.graphics.vector, as R8 named it (T0). Only the members the app calls.

/** ImageVector (also under its readable name). */
typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
typealias ImageVector = androidx.compose.ui.graphics.vector.ImageVector

/** PathNode subclasses, named in the alphabetical order of the sealed class's members. */
typealias l_2 = PathNode.HorizontalTo
typealias n_2 = PathNode.MoveTo
typealias t_2 = PathNode.RelativeHorizontalTo
typealias v_2 = PathNode.RelativeMoveTo
typealias z_2 = PathNode.RelativeVerticalTo

/** ImageVector.Builder.build(). */
fun androidx.compose.ui.graphics.vector.ImageVector.Builder.c(): ImageVector = build()

/** VectorKt: [a] is DefaultFillType. */
object H_2 {
    @JvmField val a: Int = DefaultFillType.value
}

/** DefaultFillType under the readable name some files use. */
object VectorDefaults {
    @JvmField val DefaultFillType: Int = androidx.compose.ui.graphics.vector.DefaultFillType.value
}

/**
 * ImageVector.Builder: construction with the default mask of its constructor (bit 5 tintColor,
 * bit 6 tintBlendMode), and addPath with the constants that material icons pass.
 */
object e_2 {
    operator fun invoke(
        name: String,
        defaultWidth: Float,
        defaultHeight: Float,
        viewportWidth: Float,
        viewportHeight: Float,
        tintColor: Long,
        tintBlendMode: Int,
        autoMirror: Boolean,
        mask: Int
    ) = androidx.compose.ui.graphics.vector.ImageVector.Builder(
        name,
        defaultWidth.dp,
        defaultHeight.dp,
        viewportWidth,
        viewportHeight,
        if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        if (mask and 64 != 0) BlendMode.SrcIn else BlendMode(tintBlendMode),
        autoMirror
    )

    /**
     * addPath(pathData, fillType, fill) with the material-icon constants R8 dropped (no name,
     * full alpha, no stroke, butt caps, bevel joins); mask bits 11 to 13 leave the trim values at
     * their defaults.
     */
    @JvmStatic
    fun b(
        builder: androidx.compose.ui.graphics.vector.ImageVector.Builder,
        pathData: List<*>,
        pathFillType: Int,
        fill: Brush?,
        mask: Int
    ) = builder.addPath(
        pathData = pathData as List<PathNode>,
        pathFillType = PathFillType(pathFillType),
        fill = fill,
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 1f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Bevel,
        strokeLineMiter = 1f
    )

}

/** ImageVector.Builder under the readable name some files use. */
object ImageVectorBuilder {
    operator fun invoke(
        name: String,
        defaultWidth: Float,
        defaultHeight: Float,
        viewportWidth: Float,
        viewportHeight: Float,
        tintColor: Long,
        tintBlendMode: Int,
        autoMirror: Boolean,
        mask: Int
    ) = e_2(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, mask)

    @JvmStatic
    fun addPathDefault(
        builder: androidx.compose.ui.graphics.vector.ImageVector.Builder,
        pathData: List<*>,
        pathFillType: Int,
        fill: Brush?,
        mask: Int
    ) = e_2.b(builder, pathData, pathFillType, fill, mask)
}

/**
 * GroupComponent (a vector group) and VNode: the group's markTintForVNode (g) and its
 * invalidateListener (i), which its wrapped listener calls in that order.
 */
typealias c_2 = androidx.compose.ui.graphics.vector.GroupComponent
typealias C_2 = androidx.compose.ui.graphics.vector.VNode

fun c_2.g(node: C_2) = markTintForVNode(node)

val c_2.i: ((C_2) -> Unit)? get() = invalidateListener

/** VectorPainter: invalidateCount's state (h) and drawCount (k), both private. */
typealias J_2 = androidx.compose.ui.graphics.vector.VectorPainter

val J_2.h: androidx.compose.runtime.MutableIntState
    get() = J_2::class.java.getDeclaredField("invalidateCount\$delegate").apply { isAccessible = true }
        .get(this) as androidx.compose.runtime.MutableIntState

val J_2.k: Int
    get() = J_2::class.java.getDeclaredField("drawCount").apply { isAccessible = true }.getInt(this)
