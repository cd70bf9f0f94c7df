// Package A: the R8 outlines (A.e_2, and the names the readable code gives them: Outlines,
// NodeOutlines), each the short sequence R8 moved out of its call sites; and ui's PathBuilder (x0_2).
package A

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.vector.PathNode

object e_2 {
    /**
     * The compound-key-hash step of a node: remembers [value] and applies [hash] to the node with
     * [block] (ComposeUiNode.SetCompositeKeyHash).
     */
    @JvmStatic
    fun <N> u(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) {
        composer.updateRememberedValue(value)
        composer.apply(hash, block)
    }

    /** Ends a clipped draw: restores the canvas saved before it and puts back the draw size. */
    @JvmStatic
    fun w(drawContext: DrawContext, size: Size) {
        drawContext.canvas.restore()
        drawContext.size = size
    }

    /** The offset of a biased alignment: round((one + bias) * half of the free space). */
    @JvmStatic
    fun c(one: Int, bias: Float, half: Float): Int = Math.round((one + bias) * half)

    /** A data-class hashCode step: (result + hash of a Float field) * prime. */
    @JvmStatic
    fun d(value: Float, result: Int, prime: Int): Int = (result + value.hashCode()) * prime

    /** A data-class hashCode step: (result + hash of a Boolean field) * prime. */
    @JvmStatic
    fun g(result: Int, prime: Int, value: Boolean): Int = (result + value.hashCode()) * prime

    /** remember { MutableInteractionSource() } on a slot that is still empty. */
    @JvmStatic
    fun h(composer: Composer): MutableInteractionSource =
        MutableInteractionSource().also { composer.updateRememberedValue(it) }

}

/** The outlines of e_2 under the names the readable code gives them. */
object Outlines {
    fun <N> applyCompositeKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) =
        e_2.u(value, composer, hash, block)

    fun rememberInteractionSource(composer: Composer): MutableInteractionSource = e_2.h(composer)
}

/** androidx.compose.ui.graphics.vector.PathBuilder, which R8 moved into package A. */
typealias x0_2 = PathBuilder
typealias PathBuilder = androidx.compose.ui.graphics.vector.PathBuilder

// PathBuilder members as the icon builders call them (a is also the node list).
val PathBuilder.a: List<PathNode> get() = nodes
fun PathBuilder.a() = close()
fun PathBuilder.c(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = curveTo(x1, y1, x2, y2, x3, y3)
fun PathBuilder.d(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
fun PathBuilder.f(x: Float) = horizontalLineTo(x)
fun PathBuilder.g(dx: Float) = horizontalLineToRelative(dx)
fun PathBuilder.h(x: Float, y: Float) = lineTo(x, y)
fun PathBuilder.i(dx: Float, dy: Float) = lineToRelative(dx, dy)
fun PathBuilder.j(x: Float, y: Float) = moveTo(x, y)
fun PathBuilder.k(x1: Float, y1: Float, x2: Float, y2: Float) = reflectiveCurveTo(x1, y1, x2, y2)
fun PathBuilder.l(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
fun PathBuilder.n(y: Float) = verticalLineTo(y)
fun PathBuilder.o(dy: Float) = verticalLineToRelative(dy)

/** okhttp's Request.Builder, which R8 moved into package A. */
typealias f_2 = okhttp3.Request.Builder

/**
 * A new Request.Builder. R8 merged it with other classes into one that takes a selector;
 * 3, the only selector the code passes, is the Request.Builder.
 */
@Suppress("UNUSED_PARAMETER")
fun f_2(selector: Int): okhttp3.Request.Builder = okhttp3.Request.Builder()

// Request.Builder members as the services call them.
fun okhttp3.Request.Builder.J(url: java.net.URL) = url(url)
fun okhttp3.Request.Builder.I(url: String) = url(url)
fun okhttp3.Request.Builder.H(url: String) = url(url)
fun okhttp3.Request.Builder.B(body: okhttp3.RequestBody) = post(body)
fun okhttp3.Request.Builder.j(name: String, value: String) = header(name, value)
fun okhttp3.Request.Builder.o(): okhttp3.Request = build()
