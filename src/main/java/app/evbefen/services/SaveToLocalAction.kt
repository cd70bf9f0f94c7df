/*
 * Turns a server file list into LocalFile values and saves them in one batch, reconciling each
 * entry with the stored copy. Entries that fail to parse are dropped, and a stored file's type
 * always overrides the server's. Files with unsent local changes go through PendingRemoteWins, and
 * pendingKept is set to true when any local copy is kept.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import kotlin.jvm.internal.Ref

/**
 * 解析伺服器回傳的檔案清單，與本機待同步檔案合併後存入本機；保留本機變更時設定 [pendingKept]。
 */
internal class SaveToLocalAction(
    private val list: List<Map<String, Any?>>,
    private val safeId: String,
    private val standInIds: Set<String>,
    private val pendingKept: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        val dal = list.mapNotNull { raw ->
            LocalFile.fromAPIResp(raw, safeId)?.let { file ->
                val existing = LocalFileMgr.getFile(file.id)
                // With a stored copy of type A and a server copy of type B, the entry saved keeps
                // type A and takes its other fields from the server.
                val withFallback = if (existing != null && existing.type != file.type) {
                    Logger.warning("[SyncMgr] 伺服器嘗試變更既有檔案型別，沿用本機型別 id=${file.id}", "SyncMgr")
                    file.copy(type = existing.type)
                } else {
                    file
                }
                when {
                    // 本機尚有未送出的變更；推送進行中時略過此筆
                    existing != null && existing.needsSync -> {
                        // A push in flight for this id removes the entry from the saved batch.
                        if (PendingRemoteWins.deferPullIfPushing(withFallback.id)) {
                            null
                        } else {
                            // The third argument tells resolve whether this id is in standInIds.
                            val outcome = PendingRemoteWins.resolve(
                                existing,
                                withFallback,
                                withFallback.id in standInIds,
                            )
                            when (outcome) {
                                // REPLACED still saves the stored existing object, not the server
                                // copy.
                                PendingRemoteWins.Outcome.REPLACED -> existing
                                PendingRemoteWins.Outcome.KEPT_LOCAL -> {
                                    PendingRemoteWins.keepLocal(existing, withFallback)
                                    pendingKept.element = true
                                    existing
                                }
                                // IGNORED leaves the entry out of the batch.
                                PendingRemoteWins.Outcome.IGNORED -> null
                            }
                        }
                    }
                    // Reached only when the stored file has no pending changes, so the server
                    // version is taken and recorded.
                    existing != null && existing.ver != withFallback.ver -> {
                        // 版本不同：記錄已套用遠端版本
                        PendingRemoteWins.remoteApplied(withFallback.id)
                        withFallback
                    }
                    else -> withFallback
                }
            }
        }
        // Only entries that survive the mapping are written, all in one saveAll call.
        LocalFileMgr.saveAll(dal)
    }
}
