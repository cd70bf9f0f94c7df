/*
 * Saves a trimmed nickname to the server and then locally, using the saving flag to block
 * re-entry. It drops the outcome if the session changed meanwhile and returns true only when both
 * saves succeed.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.Logger
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class UpdateNicknameAction(
    private val profileViewModel: ProfileViewModel,
) {
    suspend operator fun invoke(): Boolean = with(profileViewModel) {
        // A save already in flight makes this call return false without doing anything.
        if (savingFlag.value) return false

        val newNickname = nicknameInput.value.trim()
        if (newNickname.isEmpty()) {
            BannerManager.showDanger(appStr("Nickname cannot be empty"))
            return false
        }

        val safeId = CryptoMgr.safeId ?: return false
        // Captures the safe, session generation, signing key and server now, so the post and the
        // later check can detect any change to them.
        val sessionValidator = SessionValidator(
            safeId,
            DeviceUnlockMgr.sessionGeneration,
            CryptoMgr.signPk()?.toList(),
            API.isUsingDevServer.value,
        )
        savingFlag.value = true
        try {
            val result = API.post("user_update", mapOf("nickname" to newNickname), guard = sessionValidator)
            coroutineContext.ensureActive()
            // A stale session drops the result with no banner; finally still clears the saving
            // flag.
            if (!sessionValidator()) return false

            result
                .onFailure { e ->
                    Logger.error("[ProfileVM] 更新暱稱失敗: $e", "ProfileVM")
                    BannerManager.showDanger(appStr("Failed to update nickname"))
                    return false
                }

            if (!CryptoMgr.saveNickname(newNickname)) {
                Logger.error("[ProfileVM] 暱稱本機儲存失敗", "ProfileVM")
                BannerManager.showDanger(appStr("Failed to update nickname"))
                return false
            }

            // The edited flag is cleared only if the user has not typed a different nickname while
            // the request ran.
            if (nicknameInput.value.trim() == newNickname) {
                nicknameInput.value = newNickname
                updatedFlag.value = false
            }
            Logger.success("[ProfileVM] 暱稱已更新", "ProfileVM")
            return true
        } finally {
            savingFlag.value = false
        }
    }
}
