/*
 * Turns horizontal drags inside a pointer-input block into updates of a shared offset animatable.
 * DragHandler and DragEndHandler each receive the same coroutine scope, offset and maxOffset, so
 * the per-move updates and the release step act on one value within one bound.
 */
package app.evbefen.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/**
 * Pointer input block that hands horizontal drags on [offset] to the drag handlers.
 */
class UpdateCheckCollector(
    private val scope: CoroutineScope,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float
) {

    suspend operator fun invoke(pointerScope: PointerInputScope) {
        // detectHorizontalDragGestures suspends and handles one drag after another until the
        // pointer-input block is cancelled. It calls onHorizontalDrag for each move and onDragEnd
        // when the pointer is released.
        pointerScope.detectHorizontalDragGestures(
            onDragEnd = DragEndHandler(scope, offset, maxOffset),
            onHorizontalDrag = DragHandler(scope, offset, maxOffset)
        )
    }
}
