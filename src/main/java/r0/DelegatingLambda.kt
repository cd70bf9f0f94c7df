/*
 * Recomposition callback that, on each call, casts the first argument to u0.o_2 and forwards it to
 * h_2.a together with the captured values in constructor order.
 */
package r0
import u0.*


/** Recomposition lambda that calls [h_2.a] again with the captured arguments. */
class DelegatingLambda(
    private val content: C0.a_2,
    private val modifier: G0.p_2,
    private val leadingSlot: (Any?, Any?) -> Unit,
    private val trailingSlot: (Any?, Any?) -> Unit,
    private val bottomSlot: (Any?, Any?) -> Unit,
    private val colors: N0.P_2,
    private val containerColor: Long,
    private val borderColor: Float,
    private val disabledColor: Long,
    private val contentColor: Long,
    private val disabledContentColor: Long,
    private val borderWidth: Long,
    elevation: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?) {
        val composer = p0 as u0.o_2
        // The flags for h_2.a come from u0.d_2.X(7) on every call; p1 is never read.
        val changedBits = u0.d_2.X(7)
        h_2.a(content, modifier, leadingSlot, trailingSlot, bottomSlot, colors, containerColor, borderColor, disabledColor, contentColor, disabledContentColor, borderWidth, composer, changedBits)
    }
}
