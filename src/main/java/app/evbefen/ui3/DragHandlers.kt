package app.evbefen.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope

// The horizontal drag's handlers in compiled form: the drag moves the offset (SliderChangeLambda),
// the drag end snaps it (SnapBackAction).

internal fun DragEndHandler(scope: CoroutineScope, offset: Animatable<Float, AnimationVector1D>, maxOffset: Float): () -> Unit =
    u0.fn(screens.SnapBackAction(scope, offset, maxOffset))

internal fun DragHandler(scope: CoroutineScope, offset: Animatable<Float, AnimationVector1D>, maxOffset: Float): (PointerInputChange, Float) -> Unit =
    u0.fn(app.evbefen.ui.SliderChangeLambda(scope, offset, maxOffset))
