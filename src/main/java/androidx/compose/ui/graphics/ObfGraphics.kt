package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

// R8's helper in this package: [a_2.a] is Modifier.rotate(degrees), a graphics layer with rotationZ.
object a_2 {
    @JvmStatic
    fun a(modifier: Modifier, degrees: Float): Modifier = modifier.rotate(degrees)

    /** a with a layer block: Modifier.graphicsLayer(block). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)
}

