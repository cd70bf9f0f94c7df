@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package w4

// androidx.compose.ui.graphics.drawscope's DrawTransform as R8 named it here (w4).

/**
 * DrawTransform, with the DrawContext it transforms (K: the canvas draw scope's transform holds it
 * as $this_asDrawTransform), translate (w) and scale about a packed pivot (u).
 */
typealias c_2 = androidx.compose.ui.graphics.drawscope.DrawTransform

val c_2.K: androidx.compose.ui.graphics.drawscope.DrawContext
    get() = javaClass.getDeclaredField("\$this_asDrawTransform").apply { isAccessible = true }.get(this)
        as androidx.compose.ui.graphics.drawscope.DrawContext

fun c_2.w(left: Float, top: Float) = translate(left, top)
fun c_2.u(scaleX: Float, scaleY: Float, pivot: Long) = scale(scaleX, scaleY, androidx.compose.ui.geometry.Offset(pivot))
