/*
 * Wraps one of five composable calls in a two-argument function object. Each constructor fixes
 * variant and stores its arguments in first, second, flag and mask. invoke later switches on
 * variant, casts those fields back and calls TextPair.render, TixItemRow.render, m0.T_2.e,
 * m0.T_2.g or t2.q0_2.s with the composer it receives. The fields are typed Any?, so each
 * constructor must store values that match the casts in its own branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.evbefen.ui
import u0.*

import app.evbefen.models.TixItem
import app.passwords.DispatchFunction0
import kotlin.jvm.internal.Lambda

// Composable invoker that picks the composable to call by variant.
@Suppress("restriction", "jvm_name")
class DispatchingLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Set once per instance. The typed constructors set 0, 2 and 3, and the first constructor
     * stores whatever it is given. invoke's else branch takes every value outside 0 to 3,
     * negatives included.
     */
    val variant: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    /**
     * Variants 1 and up OR this with 1 before passing it to u0.d_2.X, so a mask of 6 goes in as 7.
     * Variant 0 instead passes mask unchanged as TextPair.render's last argument.
     */
    val mask: Int

    /**
     * Only variant 1 and variants of 4 or more use this constructor. Variant 1 reads callback as
     * DispatchFunction0 and the else branch reads it as Function1<Any?, Any?>, so the callback type must match
     * the chosen variant.
     */
    constructor(target: Any?, flag: Boolean, callback: Function<*>, mask: Int, variant: Int) : super(2) {
        this.variant = variant
        first = target
        this.flag = flag
        second = callback
        this.mask = mask
    }

    constructor(modifier: G0.p_2, onClick: Function0<Any?>, flag: Boolean, mask: Int) : super(2) {
        variant = 2
        first = modifier
        second = onClick
        this.flag = flag
        this.mask = mask
    }

    constructor(flag: Boolean, text: z1.h_2, state: m0.h0_2, mask: Int) : super(2) {
        variant = 3
        this.flag = flag
        first = text
        second = state
        this.mask = mask
    }

    constructor(title: String, value: String, flag: Boolean, changed: Int, mask: Int) : super(2) {
        variant = 0
        this.first = title
        second = value
        this.flag = flag
        this.mask = mask
    }

    /**
     * Each branch casts composerArg to u0.p_2 and changedArg to Number, so a wrong argument type
     * ends in ClassCastException. The int passed on is built from mask, not from changedArg.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as u0.p_2
                (changedArg as Number).toInt()
                val updatedChanged = u0.d_2.X(1)
                TextPair.render(first as String, second as String, flag, composer, updatedChanged, mask)
            }
            1 -> {
                val composer = composerArg as u0.p_2
                (changedArg as Number).toInt()
                val updatedChanged = u0.d_2.X(mask or 1)
                // Fails with ClassCastException if the first constructor was given variant 1 with
                // a callback of another Function type.
                val onClick = second as DispatchFunction0
                TixItemRow.render(first as TixItem, flag, onClick, composer, updatedChanged)
            }
            2 -> {
                val composer = composerArg as u0.p_2
                (changedArg as Number).toInt()
                val updatedChanged = u0.d_2.X(mask or 1)
                m0.T_2.e(first as G0.p_2, second as Function0<Any?>, flag, composer, updatedChanged)
            }
            3 -> {
                val composer = composerArg as u0.p_2
                (changedArg as Number).toInt()
                val updatedChanged = u0.d_2.X(mask or 1)
                m0.T_2.g(flag, first as z1.h_2, second as m0.h0_2, composer, updatedChanged)
            }
            else -> {
                val composer = composerArg as u0.p_2
                (changedArg as Number).toInt()
                val updatedChanged = u0.d_2.X(mask or 1)
                t2.q0_2.s(first as String, flag, second as Function1<Any?, Any?>, composer, updatedChanged)
            }
        }
        return Unit
    }
}
