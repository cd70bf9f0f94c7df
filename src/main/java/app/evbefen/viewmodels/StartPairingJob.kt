package app.evbefen.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun startPairingJob(t: AccountActionVM) {
  withContext(Dispatchers.Main.immediate) {
    VerifyAliasSuspend(t)()
  }
}

/** The account action's proceed job (its confirmation step's button), run on the main thread. */
suspend fun StartPairingJob(vm: AccountActionVM) = startPairingJob(vm)
