/*
 * Kind 0 shows the dialog and returns ActionRunnable(1, dialog); any other kind calls dialog.N
 * only while dialog.O.a is true, then returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package E1

import D2.ActionRunnable
import kotlin.jvm.internal.Lambda

class DialogShowLambda(
    private val dialog: u_2,
    private val kind: Int
) : Lambda<Any>(1), Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        if (kind == 0) {
            dialog.show()
            return ActionRunnable(1, dialog)
        }
        if (dialog.O.a) {
            dialog.N.invoke()
        }
        return Unit
    }
}
