package app.evbefen.viewmodels

import app.evbefen.services.TwoFASavedSecrets
import kotlinx.coroutines.sync.withLock

/** Saves the import while holding TwoFASavedSecrets.saveLock. */
internal suspend fun saveSecretsJob(store: TwoFAImportViewModel) {
  // The Mutex is not reentrant, so saveSecrets must not take saveLock itself.
  TwoFASavedSecrets.saveLock.withLock { store.saveSecrets() }
}

/** The import's save, [TwoFAImportViewModel.importEntries], under the name [saveSecretsJob] calls it. */
suspend fun TwoFAImportViewModel.saveSecrets() = importEntries()
