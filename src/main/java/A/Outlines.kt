// R8 outlines of package A (A.e_2, and the names the readable code gives them: Outlines,
// NodeOutlines): each is the short sequence R8 moved out of its call sites.
package A

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext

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

    /** A data-class hashCode step: (result + hash of an Int field) * prime. */
    @JvmStatic
    fun e(value: Int, result: Int, prime: Int): Int = (result + value.hashCode()) * prime

    /** A data-class hashCode step: (result + hash of a Boolean field) * prime. */
    @JvmStatic
    fun g(result: Int, prime: Int, value: Boolean): Int = (result + value.hashCode()) * prime

    /** remember { MutableInteractionSource() } on a slot that is still empty. */
    @JvmStatic
    fun h(composer: Composer): MutableInteractionSource =
        MutableInteractionSource().also { composer.updateRememberedValue(it) }

    /** a + b + c as one string. */
    @JvmStatic
    fun y(a: String?, b: String?, c: String?): String = StringBuilder().append(a).append(b).append(c).toString()
}

/** The outlines of e_2 under the names the readable code gives them. */
object Outlines {
    fun <N> setCompositeKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) =
        e_2.u(value, composer, hash, block)

    fun <N> applyCompositeKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) =
        e_2.u(value, composer, hash, block)

    fun concat(a: String?, b: String?, c: String?): String = e_2.y(a, b, c)

    fun rememberInteractionSource(composer: Composer): MutableInteractionSource = e_2.h(composer)
}

object NodeOutlines {
    fun <N> setKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) =
        e_2.u(value, composer, hash, block)
}
