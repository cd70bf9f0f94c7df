package effects

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** A graphics-layer block; [kind] 27 turns the layer by the angle in [angle] (degrees). */
class LayerLambda(private val kind: Int, private val angle: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = angle.value
    }
}
