/*
 * Adapts PasswordItemSlot to a two-argument function: invoke casts its first argument to u0.o_2,
 * ignores the second, and forwards the stored layout, items and callback with the lowest bit of
 * flags set, so flags 6 becomes 7; kind never changes the call.
 */
package app.evbefen.ui
import u0.*

import app.evbefen.ui6.PasswordItemSlot
import app.evbefen.viewmodels.PswdGroup

class ContentLambda2(@JvmField val layout: PswdGroup, @JvmField val items: List<Any>, @JvmField val callback: PswdListCallbacks, @JvmField val flags: Int, @JvmField val kind: Int) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as u0.o_2
        when (kind) {
            0 -> {
                PasswordItemSlot(this.layout, this.items, this.callback, composer, u0.d_2.X(this.flags or 1))
            }
            else -> {
                PasswordItemSlot(this.layout, this.items, this.callback, composer, u0.d_2.X(this.flags or 1))
            }
        }
        return Unit
    }
}
