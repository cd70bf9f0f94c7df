/*
 * A suspendable step that moves offset by offsetValue within the bounds -maxOffset and maxOffset,
 * run as a two-state machine driven by label. invoke builds a fresh copy through create and runs
 * invokeSuspend on that copy, so the instance invoked is never the one advanced.
 */
package screens

import app.evbefen.ui6.P4_2
import app.evbefen.ui6.R7
import V.d
import V.e

class SnapBackAnimationStep(@JvmField val offset: V.c_2, @JvmField val offsetValue: Float, @JvmField val maxOffset: Float, completion: kotlin.coroutines.Continuation<*>?) : m5.i(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun create(o: Any?, completion: kotlin.coroutines.Continuation<*>?): kotlin.coroutines.Continuation<*> {
        return SnapBackAnimationStep(offset, offsetValue, maxOffset, completion)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as kotlin.coroutines.Continuation<*>) as SnapBackAnimationStep).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                R7.b(result)
                // Adds offsetValue to the current value from offset.d(), for example 30 + 50 gives
                // 80, then passes the sum with bounds -maxOffset and maxOffset to P4_2.b.
                val newOffset = (offset.d() as Number).toFloat() + offsetValue
                val clampedOffset = P4_2.b(newOffset, -maxOffset, maxOffset)
                // label is set to 1 before offset.e may suspend, so a later resume enters branch 1
                // instead of repeating the move.
                label = 1
                if (offset.e(clampedOffset, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> R7.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
