/*
 * Runs one save of the 2FA edit screen as a suspend function value that takes a CoroutineScope,
 * reading and writing the state held by TwoFAEditViewModel. It refuses decryption-failed
 * placeholder items and refuses to start while savingFlow is set. It returns true without writing
 * when no edited field differs from its saved baseline. Otherwise it validates the website, runs
 * TwoFAEditTask inside LocalFileMgr's write lock, and maps the TwoFASaveResult either to baseline
 * updates, a sync push and a banner, or to a log line and a user message. The result is true only
 * when the write happened or nothing needed writing.
 */
package app.evbefen.viewmodels

import app.evbefen.services.FileEnc
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.SyncMgr
import app.evbefen.services.WsEvent
import app.evbefen.services.WsMgr
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui.BannerType
import url.StringResources
import url.UrlNormalizer as UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/// 背景儲存工作：解密失敗預留位置項保護 + 逐欄位讀改寫 + 寫入鎖內原子寫回
internal class SaveTwoFAJob(private val viewModel: TwoFAEditViewModel) : suspend (CoroutineScope) -> Boolean {
    /** The compiled form's constructor: the completion is not kept. */
    constructor(viewModel: TwoFAEditViewModel, completion: Any?) : this(viewModel)

    /**
     * Lets an instance be handed wherever a suspend (CoroutineScope) -> Boolean block is expected;
     * the work runs with that scope as receiver.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = scope.run()

    suspend fun CoroutineScope.run(): Boolean {
        val logTag = viewModel.logTag
        // 保護：解密失敗預留位置項不可存檔
        val placeholderFile = LocalFileMgr.getFile(viewModel.fileId)
        // This early check reads the file outside the lock and before savingFlow is set, so
        // returning here leaves the flag untouched; the task repeats the check under the lock and
        // reports it as PLACEHOLDER.
        if (placeholderFile != null) {
            val placeholderItem = placeholderFile.toTwoFA()
            if (placeholderItem?.isDecFailed == true) {
                Logger.warning("[TwoFAEditVM] 拒絕儲存解密失敗預留位置項 id=${viewModel.fileId}", logTag)
                return false
            }
        }

        // A save already in progress turns this call into a no-op returning false; it returns
        // before the try, so the finally block cannot clear the running save's flag.
        if (viewModel.savingFlow.value) {
            return false
        }

        viewModel.savingFlow.value = true

        try {
            val loadedFile = LocalFileMgr.getFile(viewModel.fileId)
            if (loadedFile == null) {
                Logger.warning("[TwoFAEditVM] 找不到檔案：${viewModel.fileId}", logTag)
                return false
            }

            // Nothing edited: report success without locking, writing, syncing or showing a
            // banner.
            if (!viewModel.isTitleChanged && !viewModel.isAccountKeyChanged && !viewModel.isNotesChanged && !viewModel.isWebsiteChanged) {
                return true
            }

            val newWebsite = if (viewModel.isWebsiteChanged) {
                // An address that cannot be normalized aborts the whole save with a message, so no
                // other edited field is written either.
                UrlUtils.normalizeUrl(viewModel.websiteFlow.value) ?: run {
                    viewModel.emitMessage("Enter a valid http or https website address")
                    return false
                }
            } else {
                ""
            }

            // The file is re-read and decrypted inside the write lock, so the compare and write
            // below see a state no other writer can change in between.
            // The stored 2FA map is re-read, compared and written back inside the write lock by
            // TwoFAEditTask, so no other writer can change it in between.
            val result = LocalFileMgr.withWriteLock(TwoFAEditTask(viewModel, newWebsite)) as TwoFASaveResult

            when (result) {
                TwoFASaveResult.SAVED -> {
                    // 成功：更新基準值，通知同步與推送
                    viewModel.savedTitle = viewModel.titleFlow.value
                    viewModel.savedAccountKey = viewModel.accountKeyFlow.value
                    if (viewModel.isNotesChanged) {
                        viewModel.notesFlow.value = viewModel.notesFlow.value.trim()
                        viewModel.savedNotes = viewModel.notesFlow.value
                    }
                    if (viewModel.isWebsiteChanged) {
                        viewModel.websiteFlow.value = newWebsite
                        viewModel.savedWebsite = newWebsite
                    }
                    WsMgr.emitEvent(
                        WsEvent.TwoFAsChanged(LocalFileMgr.TypeChanges(updated = mutableListOf(viewModel.fileId)))
                    )
                    SyncMgr.triggerPush()
                    BannerManager.addMessage(StringResources.localized("Saved"), BannerType.SUCCESS)
                    return true
                }
                TwoFASaveResult.FILE_NOT_FOUND -> {
                    Logger.warning("[TwoFAEditVM] 找不到檔案：${viewModel.fileId}", logTag)
                    return false
                }
                TwoFASaveResult.PLACEHOLDER -> {
                    Logger.warning("[TwoFAEditVM] 拒絕儲存解密失敗預留位置項 id=${viewModel.fileId}", logTag)
                    return false
                }
                TwoFASaveResult.SECRET_CHANGED -> {
                    Logger.warning("[TwoFAEditVM] 編輯期間欄位已被其他裝置更新，拒絕存檔 id=${viewModel.fileId}", logTag)
                    viewModel.emitMessage("This 2FA code was updated on another device. The latest content has been reloaded.")
                    // 重新載入其他裝置更新後的最新內容
                    viewModel.loadFile()
                    return false
                }
                TwoFASaveResult.AK_NOT_READY -> {
                    Logger.warning("[TwoFAEditVM] 備註需要 Account Key 但尚未就緒，拒絕存檔 id=${viewModel.fileId}", logTag)
                    viewModel.emitMessage("Account Key is not ready. Notes cannot be saved yet.")
                    return false
                }
                TwoFASaveResult.PACK_FAILED -> {
                    Logger.error("[TwoFAEditVM] 無法封裝明文資料", logTag)
                    return false
                }
                TwoFASaveResult.SAVE_FAILED -> {
                    viewModel.emitMessage("Failed to save")
                    return false
                }
            }
        } catch (e: Exception) {
            Logger.error("[TwoFAEditVM] 儲存失敗：${e.message}", logTag)
            withContext(Dispatchers.Main) {
                val errorClass = e.javaClass.simpleName
                BannerManager.addMessage(
                    StringResources.localized("Save failed: $errorClass"),
                    BannerType.DANGER
                )
            }
            return false
        } finally {
            // Runs on every exit after the flag was set, including the returns inside when and the
            // catch path.
            viewModel.savingFlow.value = false
        }
    }
}
