/*
 * Suspends until the value reaches 0; animateTo cancels any animation already running.
 */
package app.evbefen.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Animates the progress back to 0.

suspend fun resetProgressJob(progress: Animatable<Float, AnimationVector1D>) {
    progress.animateTo(0f)
}
