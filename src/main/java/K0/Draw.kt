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
