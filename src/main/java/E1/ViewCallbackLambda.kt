/*
 * Applies one of three callbacks to the held view: kind 0 passes holder content to m, kind 1
 * stores a popup size and then calls n, and any other kind runs an action on the view's thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package E1

import android.os.Looper
import kotlin.jvm.internal.Lambda
import d1.i

class ViewCallbackLambda(
    private val view: x_2,
    private val kind: Int
) : Lambda<Any>(1), Function1<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val holder = p1 as d1.p_2
                // The !! throws a NullPointerException when i() returns null, so m never receives
                // null.
                val content = holder.i()!!
                view.m(content)
            }
            1 -> {
                val size = p1 as A1.j_2
                view.popupContentSize = size
                view.n()
            }
            else -> {
                val action = p1 as () -> Unit
                val handler = view.handler
                // Run directly on the view's thread, otherwise post to it
                if (handler?.looper == Looper.myLooper()) {
                    action.invoke()
                } else {
                    view.handler?.post(v_2(action, 0))
                }
            }
        }
        return Unit
    }
}
