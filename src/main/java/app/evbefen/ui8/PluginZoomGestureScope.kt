/*
 * Starts the zoom gesture by handing p1 and a PluginZoomGestureLoop sharing this zoomState to
 * C6.b.
 */
package app.evbefen.ui8
import u0.*

import app.evbefen.ui6.C6
import u0.Y_2

internal class PluginZoomGestureScope(
    private val zoomState: Y_2,
) : suspend (Z0.F_2) -> Unit {
    override suspend fun invoke(
        p1: Z0.F_2,
    ) {
        C6.b(
            p1,
            PluginZoomGestureLoop(this.zoomState),
        )
    }
}
