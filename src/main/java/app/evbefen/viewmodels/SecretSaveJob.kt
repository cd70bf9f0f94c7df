/*
 * Runs createFromQr while holding TwoFASavedSecrets.saveLock and returns its result, so it never
 * overlaps other holders of that lock.
 */
package app.evbefen.viewmodels

import app.evbefen.services.TwoFASavedSecrets

/**
 * 把建立 secret 的工作送到同一把鎖裡執行。
 *
 * 用 try/finally,建立失敗也一定放鎖。
 */
internal class SecretSaveJob(
    private val store: TwoFAViewModel,
    private val secretValue: String,
) {
    suspend operator fun invoke(): Boolean{
        val lock = TwoFASavedSecrets.saveLock
        lock.lock()
        try {
            return store.createFromQr(secretValue)
        } finally {
            lock.unlock()
        }
    }
}
