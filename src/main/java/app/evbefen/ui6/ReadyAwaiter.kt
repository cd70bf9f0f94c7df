/*
 * Suspends inside a pointer-input scope until a fresh, unconsumed secondary-button press arrives,
 * then returns its first pointer change.
 */
package app.evbefen.ui6

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed

internal object ReadyAwaiter {
    // Waits for a secondary-button event in which every pointer has just gone down
    suspend fun awaitReadyResult(source: AwaitPointerEventScope): PointerInputChange {
        while (true) {
            val state = source.awaitPointerEvent(PointerEventPass.Main)

            // Events without the secondary button held are skipped, and the loop waits for the
            // next event.
            if (!state.buttons.isSecondaryPressed) continue

            val items = state.changes
            // A single consumed or already-held pointer rejects the whole event.
            val allReady = items.all {
                !it.isConsumed && !it.previousPressed && it.pressed
            }

            if (!allReady) continue

            // Nothing is consumed here, so the caller decides what to do with the returned change.
            return items[0]
        }
    }
}
