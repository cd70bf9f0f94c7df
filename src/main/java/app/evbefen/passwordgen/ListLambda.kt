/*
 * Holds a list and a callback and, on each two-argument call, hands both to TagOptionList again,
 * with the first argument as the composer, so every call reuses the same list and callback.
 */
package app.evbefen.passwordgen
import u0.*

import kotlin.jvm.internal.Lambda

/** 重組時以原本的清單與回呼重新呼叫 [TagOptionList]。 */
class ListLambda(
    list: List<*>,
    callback: Function1<*, *>,
    changed: Int,
    val variant: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    val list: List<*>
    val callback: Lambda<*>

    init {
        when (variant) {
            1 -> {
                this.list = list
                // The callback must be a kotlin.jvm.internal.Lambda instance; any other Function1
                // throws ClassCastException here.
                this.callback = callback as Lambda<*>
            }
            else -> {
                this.list = list
                this.callback = callback as Lambda<*>
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as u0.o_2
        (p2 as Number).toInt()
        when (variant) {
            0 -> {
                val changedFlags = u0.d_2.X(9)
                TagOptionList(list, callback as Function1<*, *>, composer, changedFlags)
                return Unit
            }
            else -> {
                val changedFlags = u0.d_2.X(9)
                TagOptionList(list, callback as Function1<*, *>, composer, changedFlags)
                return Unit
            }
        }
    }
}
