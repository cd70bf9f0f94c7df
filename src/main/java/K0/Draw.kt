@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PROPERTY_TYPE")

package K0

import androidx.compose.ui.draw.ShadowGraphicsLayerElement

// androidx.compose.ui.draw, as R8 named it (K0). Only the names the code reads.

/** ShadowGraphicsLayerElement: elevation (a, in dp), shape (b), clip (c), ambientColor (d) and spotColor (e), packed. */
val ShadowGraphicsLayerElement.a: Float get() = elevation.value
val ShadowGraphicsLayerElement.b: androidx.compose.ui.graphics.Shape get() = shape
val ShadowGraphicsLayerElement.c: Boolean get() = clip
val ShadowGraphicsLayerElement.d: Long get() = ambientColor.value.toLong()
val ShadowGraphicsLayerElement.e: Long get() = spotColor.value.toLong()

/** CacheDrawScope, and CacheDrawModifierNodeImpl (Modifier.drawWithCache) with its block (Z). */
typealias c_2 = androidx.compose.ui.draw.CacheDrawScope
typealias b_2 = androidx.compose.ui.draw.CacheDrawModifierNodeImpl

val b_2.Z: (c_2) -> androidx.compose.ui.draw.DrawResult get() = block

/** CacheDrawScope: density (b), its cache parameters (K) and onDrawWithContent (a). */
fun c_2.b(): Float = density
val c_2.K: androidx.compose.ui.draw.BuildDrawCacheParams get() = cacheParams
fun c_2.a(block: Any): androidx.compose.ui.draw.DrawResult =
    onDrawWithContent(u0.fn<(androidx.compose.ui.graphics.drawscope.ContentDrawScope) -> Unit>(block))

/** BuildDrawCacheParams: size, packed (d), and layout direction. */
fun androidx.compose.ui.draw.BuildDrawCacheParams.d(): Long = size.packedValue
fun androidx.compose.ui.draw.BuildDrawCacheParams.getLayoutDirection(): androidx.compose.ui.unit.LayoutDirection = layoutDirection
