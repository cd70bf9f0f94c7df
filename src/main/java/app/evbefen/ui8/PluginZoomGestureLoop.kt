/*
 * Runs one pointer gesture as a suspending loop that awaits each batch of events. While two or
 * more pointers are pressed, it scales zoomState by how much the span from E6.a changed. It
 * returns once no change in the latest batch is pressed.
 */
package app.evbefen.ui8
import u0.*

import Z0.a
import Z0.d
import app.evbefen.ui6.E6
import app.evbefen.ui6.P4_2
import u0.Y_2

internal class PluginZoomGestureLoop(
    private val zoomState: Y_2,
) : suspend (Z0.C_2) -> Unit {
    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
    override suspend fun invoke(
        p1: Z0.C_2,
    ) {
        do {
            val events: Z0.h_2 = p1.a(Z0.i.Main)
            val pressedCount = events.a.count { change ->
                change.d
            }
            // Two or more pressed pointers rescale the zoom, clamped to 1..3.
            if (pressedCount >= 2) {
                val zoom = zoomState.f()
                val currentSpan = E6.a(events, true)
                val previousSpan = E6.a(events, false)
                // A zero span on either side leaves the zoom unchanged instead of dividing by
                // zero; zoom 2 with spans 150 and 100 gives 2 × 1.5 = 3.
                val ratio = if (currentSpan == 0f || previousSpan == 0f) 1f else currentSpan / previousSpan
                zoomState.g(
                    P4_2.b(zoom * ratio, 1f, 3f),
                )
                events.a.forEach { change ->
                    change.a()
                }
            }
        } while (events.a.any { change -> change.d })
    }
}
