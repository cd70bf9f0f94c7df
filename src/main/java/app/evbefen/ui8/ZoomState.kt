package app.evbefen.ui8

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The zoomable panel's gesture block: while two or more fingers are down, the pinch zoom scales
 * [scale], kept within 1 to 3, and the changes are consumed.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ZoomState(scale: MutableFloatState, continuation: Nothing?): Function2<*, *, *> {
    val block: suspend PointerInputScope.() -> Unit = {
        awaitEachGesture {
            do {
                val event = awaitPointerEvent()
                if (event.changes.count { it.pressed } >= 2) {
                    scale.floatValue = (scale.floatValue * event.calculateZoom()).coerceIn(1f, 3f)
                    event.changes.forEach { it.consume() }
                }
            } while (event.changes.any { it.pressed })
        }
    }
    return block as Function2<*, *, *>
}
