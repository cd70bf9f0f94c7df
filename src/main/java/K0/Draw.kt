@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package K0

import androidx.compose.ui.draw.ShadowGraphicsLayerElement

// androidx.compose.ui.draw, as R8 named it (K0). Only the names the code reads.

/** ShadowGraphicsLayerElement: elevation (a, in dp), shape (b), clip (c), ambientColor (d) and spotColor (e), packed. */
val ShadowGraphicsLayerElement.a: Float get() = elevation.value
val ShadowGraphicsLayerElement.b: androidx.compose.ui.graphics.Shape get() = shape
val ShadowGraphicsLayerElement.c: Boolean get() = clip
val ShadowGraphicsLayerElement.d: Long get() = ambientColor.value.toLong()
val ShadowGraphicsLayerElement.e: Long get() = spotColor.value.toLong()
