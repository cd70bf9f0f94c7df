/*
 * Loads a note into the edit screen and decides whether a server sync is needed. It reads the
 * local file and, when the file has a data key and encrypted data, fills the owner's title and
 * tags from the unpacked data and checks the encrypted snapshot. It then syncs from the server
 * unless the snapshot exists and the WebSocket is connected. The loading flag stays on for the
 * whole run and is cleared in finally, even on early return or error.
 */
package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.EncSnapshot
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.WsMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadNoteEditCoroutine(
    private val owner: NoteEditViewModel
) {
    suspend fun run() {
        val fileId = owner.fileId
        val logTag = owner.logTag
        owner.isLoadingState.value = true
        try {
            val localFile = LocalFileMgr.getFile(fileId)

            // A missing local file calls showNoteNotFound on the main dispatcher and ends the load
            // with no server sync.
            if (localFile == null) {
                Logger.warning("[NoteEditVM] 找不到檔案：$fileId", logTag)
                withContext(Dispatchers.Main) { owner.showNoteNotFound() }
                return
            }

            val hasDataKey = localFile.dataFilekey != null
            val hasEncData = localFile.dataEnc != null

            if (hasDataKey && hasEncData) {
                Logger.info("[NoteEditVM] 從本機載入加密資料", logTag)

                val dataMap = MsgPack.unpack(localFile.dataPlain) as? Map<*, *>
                // The title falls back from the "title" key to "t", then to an empty title when
                // neither is a String or the data does not unpack to a map.
                val dataTitle = (dataMap?.get("title") as? String)
                    ?: (dataMap?.get("t") as? String)
                    ?: ""
                owner.titleState.value = dataTitle
                owner.lastSavedTitle = dataTitle

                val tags = LocalFile.parseTags(dataMap)
                owner.tagsState.value = tags
                owner.lastSavedTags = tags

                // With no fileId, exists is false, which forces the server sync below.
                owner.exists.value =
                    if (fileId != null) {
                        EncSnapshot.publishCurrent(
                            fileId,
                            NoteSnapshotDecoder(owner),
                            NoteSnapshotHandler(owner, 0)
                        )
                    } else {
                        false
                    }

                // A live WebSocket keeps the note in sync, so the API round trip is skipped
                if (owner.exists.value && WsMgr.isConnected()) {
                    Logger.info("[NoteEditVM] WS 已連線，跳過 API 同步", logTag)
                    return
                }
            }

            // Reached when the file lacks a data key or encrypted data, when exists is false, or
            // when the WebSocket is down; the local version is passed along.
            owner.syncFromServer(fileId, localFile.ver)
        } catch (e: Exception) {
            Logger.error("[NoteEditVM] 載入資料失敗：${e.message}", logTag)
            withContext(Dispatchers.Main) { owner.showLoadError(e) }
        } finally {
            owner.isLoadingState.value = false
        }
    }
}
