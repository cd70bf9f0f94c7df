/*
 * Clears a user's local files and logs them out of app state, then reports the outcome. Both calls
 * run even when the first one fails. Full success shows a success banner and returns true. Partial
 * cleanup logs both flags, sets errorMessage, shows a danger banner with the same text and returns
 * false.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import app.evbefen.screens.AppState
import url.StringResources

class UserDeletionTask : LinkFlowViewModel("user_deletion") {

    override suspend fun requestCode(userId: String): Boolean {
        val clearAllData = LocalFileMgr.clearAllData(userId)
        // Runs whatever clearAllData returned, so a failed file cleanup still logs the user out.
        val stateCleared = AppState.logout(userId, true)
        if (clearAllData && stateCleared) {
            val context = AppContextHolder.context
            BannerManager.addMessage(
                if (context != null) StringResources.getString(context, "User deleted successfully")
                else "User deleted successfully",
                BannerType.SUCCESS
            )
            return true
        } else {
            Logger.error(
                "[UserDeleteVM] 帳號已刪除但本機清理未完成：files="
                    + clearAllData + " state=" + stateCleared, "UserDeleteVM"
            )
            val context = AppContextHolder.context
            val message = if (context != null) StringResources.getString(
                context,
                "Some local data could not be removed from this device. Restart the app, and if this persists, reinstall it."
            ) else "Some local data could not be removed from this device. Restart the app, and if this persists, reinstall it."
            errorMessage.value = message
            BannerManager.showDanger(message)
            return false
        }
    }
    
    init {
        // The task starts from CryptoMgr's current safeId.
        safeId = CryptoMgr.safeId
    }
}
