/*
 * Defers a call to PushHandler.HighlightAccessPoint with the stored text, modifier and style,
 * taking the composer from the first argument. Both branches of the kind switch make the same
 * call, passing the stored changed value through u0.d_2.X with its lowest bit set.
 */
package screens
import u0.*


class HighlightAccessPointContent(
    @JvmField val text: String,
    @JvmField val modifier: G0.p_2,
    @JvmField val style: o1.H_2,
    @JvmField val changed: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o2: Any?): Any? {
        val composer = o as u0.o_2
        when (kind) {
            0 -> PushHandler.HighlightAccessPoint(text, modifier, style, composer, u0.d_2.X(this@HighlightAccessPointContent.changed or 1))
            else -> PushHandler.HighlightAccessPoint(text, modifier, style, composer, u0.d_2.X(this@HighlightAccessPointContent.changed or 1))
        }
        return Unit
    }
}
