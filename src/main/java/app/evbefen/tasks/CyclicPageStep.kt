/*
 * Cycles an integer page index when invoked, reading the current index and the page count afresh
 * on each call and writing the new index through EvbeFenScreens.setIntState.
 */
package app.evbefen.tasks
import u0.*

import app.evbefen.ui6.EvbeFenScreens
import u0.Z

/** Steps an int state back (modes 0 and 2) or forward, wrapping around within the count. */
internal class CyclicPageStep(
    private val currentState: Z,
    private val pageProvider: Z,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0, 2 -> {
                val page = currentState.f()
                val count = pageProvider.f()
                // Backward from page 0 wraps to the last index. With count 5, page 0 goes to 4 and
                // page 3 goes to 2.
                if (page > 0) {
                    EvbeFenScreens.setIntState(page - 1, currentState)
                } else {
                    EvbeFenScreens.setIntState(count - 1, currentState)
                }
            }
            else -> {
                val page = currentState.f()
                val count = pageProvider.f()
                // Forward from the last index wraps to 0. With count 5, page 4 goes to 0 and page
                // 2 goes to 3.
                if (page < count - 1) {
                    EvbeFenScreens.setIntState(page + 1, currentState)
                } else {
                    EvbeFenScreens.setIntState(0, currentState)
                }
            }
        }
    }
}
