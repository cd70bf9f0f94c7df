/*
 * Captures a file's id, version, data key bytes and PendingRemoteWins generation when editing
 * starts, so a later submit can call isStale with the freshly queried file and refuse an outdated
 * snapshot.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/**
 * 編輯期間的檔案快照識別，作為快照提交時的 baseline。
 *
 * [preparedVer]／[dataFilekey] 為編輯載入時的檔案狀態；[generation] 為載入時的
 * [PendingRemoteWins] generation。任一不匹配即視為快照過期，由 [isStale] 攔截。
 */
class EditStamp private constructor(
    val id: String,
    val preparedVer: String,
    private val dataFilekey: ByteArray?,
    private val generation: Int,
) {

    /**
     * 編輯期間檔案已變更（generation 改變或 dataFilekey 不符）時回傳 true。
     *
     * @param file 即時查詢的最新檔案
     */
    fun isStale(file: LocalFile): Boolean {
        // Either a changed generation or different key bytes marks the stamp stale; contentEquals
        // compares contents and treats two nulls as equal.
        val stale = generation != PendingRemoteWins.generation(id) ||
            !dataFilekey.contentEquals(file.dataFilekey)
        if (stale) {
            Logger.warning(
                "[EditStamp] 檔案已被遠端取代，拒絕以舊快照提交 id=$id " +
                    "preparedVer=$preparedVer currVer=${file.ver}",
                TAG,
            )
        }
        return stale
    }

    companion object {
        private const val TAG = "EditStamp"

        fun of(file: LocalFile): EditStamp = EditStamp(
            id = file.id,
            preparedVer = file.ver,
            dataFilekey = file.dataFilekey,
            generation = PendingRemoteWins.generation(file.id),
        )
    }
}
