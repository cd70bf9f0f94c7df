package screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The drag end's coroutine body in compiled form: app.evbefen.ui3.SnapBackAnimation run in the
 * launched scope ([completion] is the compiled form's continuation slot).
 */
@Suppress("UNUSED_PARAMETER")
fun SnapBackAnimation(offset: Animatable<Float, AnimationVector1D>, maxOffset: Float, completion: Continuation<*>?): Function2<*, *, *> {
    val body: suspend CoroutineScope.() -> Unit = { app.evbefen.ui3.SnapBackAnimation(offset, maxOffset).snapBack() }
    return u0.fn(body)
}
