/*
 * Runs the vault's lockAp while holding the shared save mutex, so it never overlaps other holders
 * of that lock.
 */
package app.evbefen.viewmodels

import app.evbefen.services.TwoFASavedSecrets
import kotlinx.coroutines.sync.withLock

/**
 * 持有 [TwoFASavedSecrets.saveLock] 時執行 [VaultStore.lockAp]，並回傳其結果。
 */
internal class SaveLockedTask(private val vault: VaultStore, private val apIdInput: String) {

    suspend fun run(): Boolean {
        TwoFASavedSecrets.saveLock.withLock {
            // The return exits run from inside the inline withLock, after the mutex is released.
            return vault.lockAp(apIdInput)
        }
    }
}
