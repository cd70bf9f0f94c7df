package app.evbefen.viewmodels

import app.evbefen.services.TwoFASavedSecrets
import kotlinx.coroutines.sync.withLock

/** Saves the import while holding TwoFASavedSecrets.saveLock. */
private suspend fun saveSecretsJob(store: TwoFAImportViewModel) {
  // The Mutex is not reentrant, so saveSecrets must not take saveLock itself.
  TwoFASavedSecrets.saveLock.withLock { store.saveSecrets() }
}
