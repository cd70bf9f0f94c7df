/*
 * Deletes a 2FA entry on the server, then marks its local copy as trash and shows an info banner.
 * If the API returns false, the function returns false and leaves local data untouched. An
 * exception is logged, shown to the user on the Main dispatcher, and also gives false.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.passwordgen.BannerManager
import banner.MessageKind
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import url.StringResources

/** 刪除 2FA（移入垃圾桶） */
private suspend fun TwoFADeleteJob(vm: TwoFAEditViewModel): Boolean {
    val fileId = vm.fileId
    val logTag = vm.logTag
    return try {
    val result = API.deleteFile(fileId, "2fa")
    if (!result) {
        Logger.warning("[TwoFAEditVM] 刪除 API 失敗", logTag)
        return false
    }
    // If there is no local copy, this step is skipped, and the delete still counts as a success.
    LocalFileMgr.getFile(fileId)?.also { localFile ->
        localFile.status = "trash"
        LocalFileMgr.save(localFile)
    }
    BannerManager.addMessage(
        AppContextHolder.context?.let { StringResources.get(it, "Moved to trash") } ?: "Moved to trash",
        MessageKind.INFO,
    )
    true
} catch (e: Exception) {
    Logger.error("[TwoFAEditVM] 刪除失敗：${e.message}", logTag)
    withContext(Dispatchers.Main) {
        vm.showDeleteErrorJob(e)
    }
    false
}
}

/** The entry page's delete: moves the entry to the trash ([TwoFADeleteJob]). */
suspend fun TwoFAEditViewModel.deleteEntry(): Boolean = TwoFADeleteJob(this)

/** Tells the user the delete failed, with the error's message. */
private suspend fun TwoFAEditViewModel.showDeleteErrorJob(e: Exception) = DeleteErrorToastLambda(e)()
