/*
 * Pulls a file's revision history from the server and stores any revisions not yet held locally.
 * syncRevisions builds a guard closure on the main dispatcher and hands it to
 * _syncRevisionsInSession. That function passes the guard to API.post and checks it again in both
 * result callbacks, so results that arrive after the session, key or file changed are dropped.
 * syncRevisionsForFiles runs files one at a time under its own session check.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision
import app.evbefen.models.extractModifiedBy
import app.evbefen.models.extractVer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

private suspend fun _syncRevisionsInSession(fileId: String, incDiff: Boolean, isSessionCurrent: () -> Boolean) {
    val revisions = LocalFileMgr.getRevisions(fileId)
    // Takes the last entry whose ver parses as an integer in the stored order, not the largest:
    // vers "7", "x", "2" give 2. With no numeric ver, last_ver is left out of the request.
    val lastVer = revisions.mapNotNull { it.ver.toIntOrNull() }.lastOrNull()
    val params = mutableMapOf<String, Any?>(
        "file_id" to fileId, "inc_diff" to incDiff
    )
    if (lastVer != null) {
        params["last_ver"] = lastVer.toString()
    }
    API.post(
        "file_revisions",
        params = params,
        guard = isSessionCurrent,
    ).onSuccess { data ->
        if (!isSessionCurrent()) {
            return@onSuccess
        }
        val rawList = data["list"]
        if (rawList != null) {
            // The whole batch is rejected if any entry is not a map with string keys
            if (rawList !is List<*> || !rawList.all { item -> item is Map<*, *> && item.keys.all { it is String } }) {
                Logger.warning("[SyncMgr] 修訂清單格式無效，整批不解密或儲存", "SyncMgr")
                return@onSuccess
            }
            @Suppress("UNCHECKED_CAST")
            val list = rawList as List<Map<String, Any?>>
            list.forEach { dict ->
                val preSyncDecrypted = LightEnc.decryptRevisionDict(dict, fileId)
                // Ids may arrive as strings or numbers, and a number such as 42.0 becomes "42".
                // Entries without a usable id or version are skipped.
                val rid = (preSyncDecrypted["id"] as? String)
                    ?: (preSyncDecrypted["id"] as? Number)?.toLong()?.toString()
                    ?: return@forEach
                val ver = preSyncDecrypted.extractVer() ?: return@forEach
                // Revisions already stored are left untouched, so repeated syncs neither duplicate
                // nor overwrite them.
                if (LocalFileMgr.getRevision(rid) == null) {
                    val modifiedBy = preSyncDecrypted.extractModifiedBy()
                    LocalFileMgr.saveRevision(
                        LocalRevision(
                            id = rid,
                            fileId = fileId,
                            ver = ver,
                            tsM = MsgPack.toDate(preSyncDecrypted["ts_m"]),
                            dataPlain = preSyncDecrypted["data_plain"] as? ByteArray ?: byteArrayOf(),
                            dataEncDiff = (preSyncDecrypted["data_enc_diff"] as? ByteArray)?.takeIf { it.isNotEmpty() },
                            modifiedBy = modifiedBy,
                            modifiedByNick = modifiedBy?.let { preSyncDecrypted["modified_by_nick"] as? String }
                        )
                    )
                }
            }
        }
    }.onFailure { error ->
        if (!isSessionCurrent()) {
            return@onFailure
        }
        Logger.error(
            "[SyncMgr] 無法同步檔案 $fileId 的修訂版：$error", "SyncMgr"
        )
    }
}

suspend fun SyncMgr.syncRevisions(fileId: String, incDiff: Boolean = true) {
    val isSessionCurr = _captureSyncTask()
    withContext(Dispatchers.Main.immediate) {
        if (!isSessionCurr()) return@withContext

        val file = LocalFileMgr.getFile(fileId) ?: return@withContext
        // Copied so that an in-place change to the key array is caught by contentEquals in the
        // guard.
        val filekey = file.dataFilekey?.copyOf()
        val job = coroutineContext[Job]

        // Beyond an active job and a current session, the file must still belong to the current
        // safe, be the same object in LocalFileMgr and keep the key seen at the start.
        val canSend: () -> Boolean = {
            (job == null || job.isActive)
                && isSessionCurr()
                && file.safeId == CryptoMgr.safeId
                && LocalFileMgr.getFile(fileId) === file
                && file.dataFilekey.contentEquals(filekey)
        }

        if (!canSend()) return@withContext

        _syncRevisionsInSession(fileId, incDiff, canSend)
    }
}

suspend fun SyncMgr.syncRevisionsForFiles(fileIds: List<String>) {
    val isSessionCurrent = _captureSyncTask()
    for (id in fileIds) {
        // Rechecked before each file, so a newer session stops the remaining files.
        if (!isSessionCurrent()) return
        syncRevisions(id)
    }
}
