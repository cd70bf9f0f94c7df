/*
 * Six shared instances pick a body by kind. Kinds 0 and 3 call e on an m1.j_2 with m1.q_2.r or
 * m1.q_2.q and Unit, kinds 1, 2 and 4 ignore their argument, and kind 5 or any higher kind casts
 * it to x_2; every kind returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package E1

import kotlin.jvm.internal.Lambda
import m1.e

class SingletonActionLambda(
    arity: Int,
    private val kind: Int,
) : Lambda<Any>(arity), Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> (p1 as m1.j_2).e(m1.q_2.r, Unit)
            1 -> {
                // The frame time is not used
            }
            2 -> {
                // Places nothing
            }
            3 -> (p1 as m1.j_2).e(m1.q_2.q, Unit)
            4 -> {
                // Places nothing
            }
            else -> {
                val host = p1 as x_2
                // n is called only while the host is attached to a window; a detached host is left
                // untouched.
                if (host.isAttachedToWindow) {
                    host.n()
                }
            }
        }
        return Unit
    }

    companion object {
        @JvmField
        val MARK_SEMANTICS = SingletonActionLambda(1, 0)
        @JvmField
        val IGNORE_FRAME = SingletonActionLambda(1, 1)
        @JvmField
        val EMPTY_PLACEMENT = SingletonActionLambda(1, 2)
        @JvmField
        val MARK_SEMANTICS_ALTERNATE = SingletonActionLambda(1, 3)
        @JvmField
        val EMPTY_PLACEMENT_ALTERNATE = SingletonActionLambda(1, 4)
        @JvmField
        val UPDATE_POSITION_IF_ATTACHED = SingletonActionLambda(1, 5)
    }
}
