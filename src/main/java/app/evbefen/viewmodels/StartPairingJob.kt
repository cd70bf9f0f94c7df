package app.evbefen.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun startPairingJob(t: AccountActionVM) {
  withContext(Dispatchers.Main.immediate) {
  }
}
