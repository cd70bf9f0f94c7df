package w4

// w4 = the graphics drawscope's DrawTransform as R8 named the class CanvasDrawScope hands out
// (drawContext.transform), joined to Compose 1.7.6.

/** DrawTransform. */
typealias c_2 = androidx.compose.ui.graphics.drawscope.DrawTransform

/** DrawTransform.scale(scaleX, scaleY, pivot). */
fun c_2.u(scaleX: Float, scaleY: Float, pivot: androidx.compose.ui.geometry.Offset) = scale(scaleX, scaleY, pivot)
