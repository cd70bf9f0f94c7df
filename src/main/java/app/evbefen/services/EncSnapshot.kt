/*
 * Captures a LocalFile's enc bytes, filekey, shared flag, plaintext and edit stamp under
 * LocalFileMgr's write lock. publishCurrent then runs slow work on that copy outside the lock and
 * commits it only if the file is still the same. Each cycle is take, prepare unlocked, then under
 * the write lock re-read the file, compare it with isCurrent and publish; a stale snapshot
 * restarts the cycle.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/**
 * 本地 .enc 檔的快照：enc bytes（dataEnc）、filekey、共享標記、明文（dataPlain）與編輯戳記（stamp）。
 */
class EncSnapshot(
    val dataEnc: ByteArray,
    val dataFilekey: ByteArray,
    val isShared: Boolean,
    val dataPlain: ByteArray,
    val stamp: EditStamp
) {
    /**
     * 此快照是否仍是目前資料：[stamp] 未過期，且 enc 與明文 bytes 皆與 [file] 相同。
     */
    fun isCurrent(file: LocalFile): Boolean =
        !stamp.isStale(file) &&
            dataEnc.contentEquals(file.dataEnc) &&
            dataPlain.contentEquals(file.dataPlain)

    companion object {
        /**
         * 快照過期時最多嘗試的次數。
         */
        const val MAX_ATTEMPTS = 3

        /**
         * 取快照 → 在鎖外以 [prepare] 處理 → 在寫鎖內確認快照仍是目前資料後才 [publish]。
         * 快照過期時重取，最多 [MAX_ATTEMPTS] 次；取不到快照或 prepare 回 null 時回傳 false。
         *
         * takeSnap/currentFile 預設走 [take]/[LocalFileMgr.getFile]。
         */
        fun <P> publishCurrent(
            id: String,
            prepare: (EncSnapshot) -> P?,
            publish: (EncSnapshot, LocalFile, P) -> Boolean,
            takeSnap: () -> EncSnapshot? = { take(id) },
            currentFile: () -> LocalFile? = { LocalFileMgr.getFile(id) }
        ): Boolean {
            for (attempt in 0 until MAX_ATTEMPTS) {
                // A missing file or a null from prepare ends the call with false at once; only
                // staleness is retried.
                val snap = takeSnap() ?: return false
                val prepared = prepare(snap) ?: return false
                // ---- 寫鎖內：快照已過期則回 null，改在寫鎖外重取 ----
                val published = LocalFileMgr.withWriteLock {
                    // Null from this block means stale and triggers another attempt. publish's own
                    // Boolean, even false, is returned below without a retry.
                    val cur = currentFile() ?: return@withWriteLock null
                    if (!snap.isCurrent(cur)) return@withWriteLock null
                    publish(snap, cur, prepared)
                }
                if (published != null) return published
                Logger.info("[EncSnapshot] 解密期間檔案已被取代，改用最新快照重取 id=$id", "EncSnapshot")
            }
            Logger.warning("[EncSnapshot] 快照連續過期，放棄這次載入 id=$id", "EncSnapshot")
            return false
        }

        /** 在寫鎖內取得 [id] 的目前快照。 */
        fun take(id: String): EncSnapshot? = LocalFileMgr.withWriteLock {
            // Returns null if the file or any of its enc, filekey or plaintext fields is null, so
            // every snapshot holds all three.
            val file = LocalFileMgr.getFile(id) ?: return@withWriteLock null
            EncSnapshot(
                dataEnc = file.dataEnc ?: return@withWriteLock null,
                dataFilekey = file.dataFilekey ?: return@withWriteLock null,
                isShared = file.isShared,
                dataPlain = file.dataPlain ?: return@withWriteLock null,
                stamp = EditStamp.of(file)
            )
        }
    }
}
