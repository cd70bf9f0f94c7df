/*
 * Suspend function object that calls proceed() on the held SsoViewModel, ignoring its scope.
 */
package app.evbefen.ui

import app.evbefen.viewmodels.SsoViewModel
import kotlinx.coroutines.CoroutineScope

class ProceedSuspendLambda(
  val repository: SsoViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    repository.proceed()
  }
}
