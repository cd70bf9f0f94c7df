package E1
import u0.*

import g1.w0_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * While the scope is active, waits for a frame and then calls [x_2.l] when the
 * view's position on screen has changed.
 */
class LocationWatchCoroutine(private val view: x_2) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val coroutine = p1
        while (coroutine.isActive) {
            // If the context holds w0_2.K, this throws before any frame wait.
            if (coroutineContext[w0_2.K] != null) {
                throw ClassCastException()
            }
            u0.d_2.H(coroutineContext).y(SingletonActionLambda.IGNORE_FRAME)

            val view = view
            val loc1 = view.n0
            val x1 = loc1[0]; val y1 = loc1[1]
            // loc1 still holds the previous position. getLocationOnScreen overwrites it in place,
            // and that becomes the baseline for the next pass.
            view.V.getLocationOnScreen(loc1)
            val x2 = loc1[0]; val y2 = loc1[1]
            if (x1 != x2 || y1 != y2) {
                view.l()
            }
        }
    }
}
