@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package W

// W = androidx.compose.foundation (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.layout.MeasurePolicy

typealias A0_2 = ScrollState
typealias v_2 = MutableInteractionSource

/** A foundation node that reads composition locals (only cast and passed to currentValueOf). */
typealias M_2 = androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** ImageKt's measure policy: no children, the size is the minimum of the constraints. */
object W_2 {
    @JvmField val a = MeasurePolicy { _, constraints -> layout(constraints.minWidth, constraints.minHeight) {} }
}

/** ClickableNode: enabled (d0) and onClick (e0), read by its tap handler. */
typealias x_2 = androidx.compose.foundation.ClickableNode

val x_2.d0: Boolean get() = enabled
val x_2.e0: () -> Unit get() = onClick

/** ScrollState's value state (a, the private value$delegate), max-value state (d) and sub-pixel accumulator (e). */
val A0_2.a: androidx.compose.runtime.MutableIntState
    get() = ScrollState::class.java.getDeclaredField("value\$delegate").apply { isAccessible = true }
        .get(this) as androidx.compose.runtime.MutableIntState
val A0_2.d: androidx.compose.runtime.MutableIntState get() = _maxValueState
var A0_2.e: Float
    get() = accumulator
    set(value) { accumulator = value }

/** BackgroundNode (Modifier.background) and its shape (Y). */
typealias p_2 = androidx.compose.foundation.BackgroundNode

val p_2.Y: androidx.compose.ui.graphics.Shape get() = shape
/** Indication and IndicationNodeFactory under their readable names. */
typealias Indication = androidx.compose.foundation.Indication
typealias IndicationNodeFactory = androidx.compose.foundation.IndicationNodeFactory

/**
 * BorderModifierNode (Modifier.border): width in dp (a0), brush (b0), shape (c0) and its private
 * border cache (Z), read and set by its real name.
 */
typealias u_2 = androidx.compose.foundation.BorderModifierNode

val u_2.a0: Float get() = width.value
val u_2.b0: androidx.compose.ui.graphics.Brush get() = brush
val u_2.c0: androidx.compose.ui.graphics.Shape get() = shape
@Suppress("EXPOSED_PROPERTY_TYPE")
var u_2.Z: q_2?
    get() = borderCacheField.get(this) as q_2?
    set(value) { borderCacheField.set(this, value) }

private val borderCacheField = androidx.compose.foundation.BorderModifierNode::class.java
    .getDeclaredField("borderCache").apply { isAccessible = true }

/**
 * BorderCache: the cached image (a), its canvas (b), the draw scope drawing into it (c) and the
 * reused border path (d), its private fields reached by their real names.
 */
typealias q_2 = androidx.compose.foundation.BorderCache

private fun borderCacheSlot(name: String) =
    androidx.compose.foundation.BorderCache::class.java.getDeclaredField(name).apply { isAccessible = true }

private val cacheImage = borderCacheSlot("imageBitmap")
private val cacheCanvas = borderCacheSlot("canvas")
private val cacheDrawScope = borderCacheSlot("canvasDrawScope")
private val cachePath = borderCacheSlot("borderPath")

var q_2.a: androidx.compose.ui.graphics.ImageBitmap?
    get() = cacheImage.get(this) as androidx.compose.ui.graphics.ImageBitmap?
    set(value) { cacheImage.set(this, value) }
var q_2.b: androidx.compose.ui.graphics.Canvas?
    get() = cacheCanvas.get(this) as androidx.compose.ui.graphics.Canvas?
    set(value) { cacheCanvas.set(this, value) }
var q_2.c: androidx.compose.ui.graphics.drawscope.CanvasDrawScope?
    get() = cacheDrawScope.get(this) as androidx.compose.ui.graphics.drawscope.CanvasDrawScope?
    set(value) { cacheDrawScope.set(this, value) }
var q_2.d: androidx.compose.ui.graphics.Path?
    get() = cachePath.get(this) as androidx.compose.ui.graphics.Path?
    set(value) { cachePath.set(this, value) }

/** One of Border.kt's private draw lambdas, built by its real name. */
private fun borderLambda(name: String, vararg args: Any?): Any =
    Class.forName("androidx.compose.foundation.$name").declaredConstructors.single()
        .apply { isAccessible = true }.newInstance(*args)

/** BorderModifierNode.drawGenericBorder's content draw: the cached border image, at the path's bounds. */
fun s_2(
    pathBounds: androidx.compose.ui.geometry.Rect,
    cacheImageBitmap: kotlin.jvm.internal.Ref.ObjectRef<androidx.compose.ui.graphics.ImageBitmap>,
    pathBoundsSize: Long,
    colorFilter: androidx.compose.ui.graphics.ColorFilter?,
): Any = borderLambda("BorderModifierNode\$drawGenericBorder\$3", pathBounds, cacheImageBitmap, pathBoundsSize, colorFilter)

/** BorderModifierNode.drawRoundRectBorder's content draw for a simple rounded rectangle. */
fun t_2(
    fillArea: Boolean,
    brush: androidx.compose.ui.graphics.Brush,
    cornerRadius: androidx.compose.ui.geometry.CornerRadius,
    halfStroke: Float,
    strokeWidth: Float,
    topLeft: Long,
    borderSize: Long,
    borderStroke: androidx.compose.ui.graphics.drawscope.Stroke,
): Any = borderLambda(
    "BorderModifierNode\$drawRoundRectBorder\$1",
    fillArea, brush, cornerRadius.packedValue, halfStroke, strokeWidth, topLeft, borderSize, borderStroke,
)

/** Border.kt's drawContentWithoutBorder block (L): the content alone. */
object r_2 {
    @JvmField val L: Any = Class.forName("androidx.compose.foundation.BorderKt\$drawContentWithoutBorder\$1")
        .getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
}


/** ClickableNode under its other name (j_2); its onClick is e0 above. */
typealias j_2 = androidx.compose.foundation.ClickableNode

/** CombinedClickableNode: the onLongClick (r0) of its implementation (a private class). */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
typealias B_2 = androidx.compose.foundation.CombinedClickableNode

@Suppress("UNCHECKED_CAST")
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
val B_2.r0: (() -> Unit)?
    get() = javaClass.getDeclaredField("onLongClick").apply { isAccessible = true }.get(this) as (() -> Unit)?

/** FocusableNode: its node (K). */
typealias L_2 = androidx.compose.foundation.FocusableNode

val L_2.K: androidx.compose.ui.Modifier.Node get() = this.node
