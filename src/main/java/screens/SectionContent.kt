/*
 * Forwards an enabled flag and a state object to one of three drawing functions: kind 0 to
 * AppListKt.ConfirmationContent, kind 1 to app.evbefen.ui5.Z.i, and any other kind to s2.o_2.c.
 * The ConfirmationState constructor always sets kind 0. The general constructor takes kind from
 * the caller, and state must match the type the chosen branch casts to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package screens
import u0.*

import widgets.AppListKt

class SectionContent : kotlin.jvm.internal.Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val state: Any?
    @JvmField val enabled: Boolean
    @JvmField val changed: Int

    constructor(state: Any?, enabled: Boolean, changed: Int, kind: Int) : super(2) {
        this.kind = kind
        this.state = state
        this.enabled = enabled
        this.changed = changed
    }

    constructor(enabled: Boolean, state: ConfirmationState, changed: Int) : super(2) {
        this.kind = 0
        this.enabled = enabled
        this.state = state
        this.changed = changed
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as u0.o_2
        // res is computed once before the switch, with the lowest bit of changed set; for example,
        // 4 becomes 5.
        val res = u0.d_2.X(this@SectionContent.changed or 1)
        when (kind) {
            0 -> AppListKt.ConfirmationContent(enabled, state as ConfirmationState, composer, res)
            1 -> app.evbefen.ui5.Z.i(state as m0.h0_2, enabled, composer, res)
            else -> s2.o_2.c(state as u2.g_2, enabled, composer, res)
        }
        return Unit
    }
}
