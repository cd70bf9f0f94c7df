/*
 * After a ready status, this waits two seconds and calls navController.o() when no local state is
 * held; otherwise it calls startRefreshLoop at once if scope has an ident, or after counting
 * remaining down one second at a time.
 */
package app.evbefen.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.evbefen.viewmodels.ViewStatus
import app.evbefen.viewmodels.ViewStatusReady
import j2.F_2
import kotlinx.coroutines.delay
import j2.*

suspend fun AutoRetryCountdownJob(
   navController: F_2,
   scope: ViewStatusReady?,
   startRefreshLoop: () -> Unit,
   cancelPendingState: Boolean,
   stale: MutableState<ViewStatus>,
   localStateState: MutableState<String?>,
   newScopeCancelledState: MutableState<Boolean>,
   remaining: MutableIntState
): Unit {
   if (stale.value !is ViewStatusReady) return
   if (localStateState.value == null) {
      kotlinx.coroutines.delay(2000L)
      navController.o()
   } else {
      if (newScopeCancelledState.value) return
      if (scope?.ident != null) {
         startRefreshLoop()
      } else if (cancelPendingState) {
         // A pending cancel ends the job with no countdown and no refresh.
         return
      } else {
         // Count down one step per second, then start the refresh
         while (remaining.intValue > 0) {
            kotlinx.coroutines.delay(1_000L)
            // Starting from 3, three one-second ticks bring remaining to 0 before the refresh
            // starts.
            remaining.intValue -= 1
         }
         startRefreshLoop()
      }
   }
}
