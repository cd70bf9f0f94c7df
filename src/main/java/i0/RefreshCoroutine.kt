/*
 * Calls y6.a on the captured target when invoked; both kind values lead to the same call, and the
 * result is always Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package i0

import kotlin.jvm.internal.Lambda

import app.evbefen.ui6.y6

class RefreshCoroutine : Lambda<Any?>, Function0<Any?> {
    @JvmField
    val kind: Int
    @JvmField
    val target: X.l_2

    constructor(target: X.l_2, kind: Int) : super(0) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                y6.a(target)
            }
            else -> {
                y6.a(target)
            }
        }
        return Unit
    }
}
