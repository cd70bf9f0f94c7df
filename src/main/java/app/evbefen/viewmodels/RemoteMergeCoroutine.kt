/*
 * Applies a queued remote update to the open note after rechecking trust. Unchanged local text
 * takes the remote text directly through MergeNoteCoroutine, while unsaved edits are three-way
 * merged against the last saved text and handed to MergeResultCoroutine, both on the main thread.
 * A false result stops before WriteLockAction runs under the file write lock, and any exception is
 * logged and reported on the main thread.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LineDiff
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.RemoteUpdate
import app.evbefen.services.TrustMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoteMergeCoroutine(remote: RemoteUpdate, vm: NoteEditViewModel) {
    try {
        // 遠端更新排隊期間若信任狀態已改變，則不自動合併。
        if (!TrustMgr.mergeAllowed(remote.trustVerdict, remote.fileId)) {
            Logger.warning("[NoteEditVM] 遠端更新排隊期間信任狀態改變，放棄合併 id=${remote.fileId}", vm.logTag)
            return
        }
        val remoteContent = remote.newContent

        // Equal text means there are no unsaved edits, so no merge is needed.
        if (vm.contentState.value == vm.lastSavedContent) {
            val ok = withContext(Dispatchers.Main) {
                MergeNoteCoroutine(remote, vm, remoteContent)
            }
            if (!ok) return
        } else {
            val result = LineDiff.merge3(
                base = vm.lastSavedContent,
                mine = vm.contentState.value,
                theirs = remoteContent
            )
            val ok = withContext(Dispatchers.Main) {
                MergeResultCoroutine(remote, vm, remoteContent, result)
            }
            if (!ok) return
        }

        LocalFileMgr.withWriteLock(WriteLockAction(remote))
    } catch (e: Exception) {
        Logger.error("[NoteEditVM] 處理遠端更新失敗：${e.message}", vm.logTag)
        withContext(Dispatchers.Main) {
            RemoteUpdateErrorCoroutine()
        }
    }
}
