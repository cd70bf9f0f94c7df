package app.evbefen.ui

import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** The open flag of a dropdown. */
object DropdownState {
    fun isOpen(state: MutableState<Boolean>): Boolean = state.value
}

/** Puts the alpha back to fully opaque at once (the counterpart of [AnimateAlphaSuspendLambda]). */
class AnimateAlphaResetLambda(val alphaAnimatable: Animatable<Float, AnimationVector1D>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        alphaAnimatable.snapTo(1.0f)
    }
}

/** Hides a bottom sheet (animated); the caller closes it once the hide job completes. */
@OptIn(ExperimentalMaterial3Api::class)
class HideSheetTask(private val sheetState: SheetState, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}

/** What closes a sheet after its hide animation. */
typealias SheetCloseHandler = () -> Unit
