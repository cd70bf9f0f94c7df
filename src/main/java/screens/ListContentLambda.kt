/*
 * Holds up to two stored values, a flag and a changed value, and forwards them to one of five
 * drawing functions chosen by kind. Each of the three specific constructors fixes kind: the
 * modifier/onClick one sets 2, the label/value one sets 0, and the z1.h_2 one sets 3. The general
 * constructor takes kind from the caller, which is how kinds 1 and 4 upward are reached. invoke
 * casts primary and secondary back to the types its branch needs, so they must match the kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package screens
import u0.*

import app.evbefen.models.TixItem
import components.TicketActionHandler

class ListContentLambda : kotlin.jvm.internal.Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val enabled: Boolean
    @JvmField val changed: Int

    constructor(modifier: G0.p_2, onClick: Function0<Any?>, enabled: Boolean, changed: Int) : super(2) {
        this.kind = 2
        this.primary = modifier
        this.secondary = onClick
        this.enabled = enabled
        this.changed = changed
    }

    /**
     * The kind passed here decides the casts in invoke. Passing 0, 2 or 3 would require primary
     * and action to match those branches' types.
     */
    constructor(primary: Any?, enabled: Boolean, action: Function<*>, changed: Int, kind: Int) : super(2) {
        this.kind = kind
        this.primary = primary
        this.enabled = enabled
        this.secondary = action
        this.changed = changed
    }

    /**
     * Stores defaults, not callerChanged, as changed. Kind 0 passes that value as a separate
     * argument after u0.d_2.X(1).
     */
    constructor(label: String, value: String, enabled: Boolean, callerChanged: Int, defaults: Int) : super(2) {
        this.kind = 0
        this.primary = label
        this.secondary = value
        this.enabled = enabled
        this.changed = defaults
    }

    constructor(enabled: Boolean, primary: z1.h_2, secondary: m0.h0_2, changed: Int) : super(2) {
        this.kind = 3
        this.enabled = enabled
        this.primary = primary
        this.secondary = secondary
        this.changed = changed
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as u0.o_2
        when (kind) {
            0 -> PushHandler.LabeledValue(primary as String, secondary as String, enabled, composer, u0.d_2.X(1), changed)
            // For kind 1 the action must be a TicketActionHandler, and for kinds 4 and above it
            // must be a Function1<Any?, Any?>. Otherwise the cast throws.
            1 -> TicketsKt.TicketCard(primary as TixItem, enabled, secondary as TicketActionHandler, composer, u0.d_2.X(this@ListContentLambda.changed or 1))
            // Kinds 1 to 3 and 4 upward OR the stored changed value with 1 before calling
            // u0.d_2.X; for example, 6 becomes 7.
            2 -> m0.T_2.e(primary as G0.p_2, secondary as Function0<Any?>, enabled, composer, u0.d_2.X(this@ListContentLambda.changed or 1))
            3 -> m0.T_2.g(enabled, primary as z1.h_2, secondary as m0.h0_2, composer, u0.d_2.X(this@ListContentLambda.changed or 1))
            else -> t2.o0.q(primary as String, enabled, secondary as Function1<Any?, Any?>, composer, u0.d_2.X(this@ListContentLambda.changed or 1))
        }
        return Unit
    }
}
