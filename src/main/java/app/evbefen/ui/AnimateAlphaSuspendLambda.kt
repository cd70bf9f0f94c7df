/*
 * Suspend function object that animates the held alpha Animatable to 0f, ignoring its scope
 * argument.
 */
package app.evbefen.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class AnimateAlphaSuspendLambda(
  val alphaAnimatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    alphaAnimatable.animateTo(0.0f)
  }
}
