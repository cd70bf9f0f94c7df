/*
 * Wraps RestoreScreen in a composable lambda that captures all six arguments, so the screen can be
 * handed around and composed later.
 */
package app.evbefen.ui

import T0.f_2
import androidx.compose.runtime.Composable

fun RestoreScreenUpdater(
   modifier: f_2,
   imagePath: String,
   generation: Int,
   mtimSec: Long,
   sizeBytes: Long,
   onDismiss: () -> Unit
): @Composable () -> Unit = {
   RestoreScreen(
      modifier = modifier,
      imagePath = imagePath,
      generation = generation,
      mtimSec = mtimSec,
      sizeBytes = sizeBytes,
      onDismiss = onDismiss
   )
}
