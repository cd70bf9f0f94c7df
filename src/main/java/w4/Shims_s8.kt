@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package w4

// w4 = the graphics drawscope's DrawTransform as R8 named the class CanvasDrawScope hands out
// (drawContext.transform), joined to Compose 1.7.6.

/** DrawTransform. */
typealias c_2 = androidx.compose.ui.graphics.drawscope.DrawTransform

/** DrawTransform.scale(scaleX, scaleY) about a packed pivot. */
fun c_2.u(scaleX: Float, scaleY: Float, pivot: Long) = scale(scaleX, scaleY, androidx.compose.ui.geometry.Offset(pivot))
