/*
 * Applies one queued remote update to the password edit view model. It rechecks trust, parses the
 * remote content into username, password and note, then either applies it directly or three-way
 * merges it with the user's unsaved edits; both of those run on the main dispatcher. Only when
 * that step returns true does it run MergeVersionUpdate under the local file write lock. Any
 * exception is logged and shown as an error toast.
 */
package app.evbefen.viewmodels

import app.evbefen.services.DiffMerger
import app.evbefen.services.LineDiff
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.RemoteUpdate
import app.evbefen.services.TrustMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 處理遠端更新的核心邏輯。
 *
 * 步驟：
 * 1. 確認信任狀態仍允許合併
 * 2. 使用 DiffMerger 解析遠端內容
 * 3. 若使用者未修改 username/password/note：直接套用
 * 4. 若使用者有修改：以 Merge3 合併後交由主執行緒處理
 * 5. 在寫入鎖內更新本地檔案
 */
internal class ApplyRemoteUpdate2(
    private val target: RemoteUpdate,
    private val owner: PswdEditViewModel
) {

    suspend operator fun invoke() {
        try {
            // A false verdict drops the update before any parsing or view-model change, and no
            // toast is shown.
            val trustValid = TrustMgr.mergeAllowed(target.trustVerdict, target.fileId)
            if (!trustValid) {
                Logger.warning("[PswdEditVM] 遠端更新排隊期間信任狀態改變，放棄合併 id=${target.fileId}", owner.logTag)
                return
            }

            val diffMerger = DiffMerger

            // 載入伺服器的版本
            val remoteRecord: Triple<String, String, String>? =
                diffMerger.deserializePswd(target.newContent)

            // A null result means the content is not a valid record, so nothing is applied.
            if (remoteRecord == null) {
                Logger.error("[PswdEditVM] 遠端內容格式無效", owner.logTag)
                return
            }

            // 取得遠端的資料參數
            val remoteUsername = remoteRecord.first
            val remotePassword = remoteRecord.second
            val remoteNote = remoteRecord.third

            // 檢查使用者是否有修改
            val hasUserModification =
                (owner.usernameState.value != owner.originalUsername) ||
                        (owner.passwordState.value != owner.originalPassword) ||
                        (owner.noteState.value != owner.originalNote)

            // Any one of the three live fields differing from its original counts as a
            // modification. For example, editing only the note still sends the update down the
            // merge path.
            if (!hasUserModification) {
                // 直接套用，不需合併
                val applied = withContext(Dispatchers.Main) {
                    // Runs on Dispatchers.Main because it changes view-model state.
                    ApplyRemoteUpdate(target, owner, remoteUsername, remotePassword, remoteNote).invoke()
                }
                if (!applied) return
            } else {
                // Merge3 自動合併
                val base = diffMerger.serializePswd(
                    owner.originalUsername,
                    owner.originalPassword,
                    owner.originalNote
                )
                // Base, local and remote are all serialized the same way, so merge3 compares lines
                // in one format.
                val taken = diffMerger.serializePswd(
                    owner.usernameState.value,
                    owner.passwordState.value,
                    owner.noteState.value
                )
                val remote = diffMerger.serializePswd(
                    remoteUsername,
                    remotePassword,
                    remoteNote
                )
                // The original values act as the common ancestor of the user's edits and the
                // remote version.
                val mergeResult = LineDiff.merge3(base, taken, remote)

                val applied = withContext(Dispatchers.Main) {
                    ApplyMergeResult(target, owner, remoteUsername, remotePassword, remoteNote, mergeResult).invoke()
                }
                // A false result from either branch returns early. Only true reaches the
                // write-locked MergeVersionUpdate below.
                if (!applied) return
            }

            // 在寫入鎖內套用更新
            LocalFileMgr.withWriteLock(
                MergeVersionUpdate(target, 1))

            return

        } catch (e: Exception) {
            // Catches failures from parsing, merging, applying or the write lock. A null message
            // is logged as the text null.
            Logger.error("[PswdEditVM] 處理遠端更新失敗：${e.message}", owner.logTag)
            withContext(Dispatchers.Main) {
                RemoteMergeErrorToast(2).invoke()
            }
            return
        }
    }
}
