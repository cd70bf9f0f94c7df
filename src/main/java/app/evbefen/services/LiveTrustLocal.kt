package app.evbefen.services

import app.evbefen.models.LocalFile

/** Production [TrustLocal]: delegates to the live [LocalFileMgr]. [stage] runs
 *  under the [LocalFileMgr] write lock and rolls back on a failed save. */
object LiveTrustLocal : TrustLocal {
    override fun file(id: String): LocalFile? = LocalFileMgr.getFile(id)

    override fun stage(id: String, frozen: ByteArray): Boolean {
        return LocalFileMgr.withWriteLock {
            val f = LocalFileMgr.getFile(id) ?: return@withWriteLock false
            if (!TrustMgr.canStage(f, frozen)) return@withWriteLock false
            // If the file already held these bytes pending sync, they are kept even
            // when the save fails.
            val adopted = f.needsSync && f.dataPlain.contentEquals(frozen)
            val priorData = f.dataPlain
            val priorSync = f.needsSync
            // Copied so later changes to the caller's array cannot alter the file.
            f.dataPlain = frozen.copyOf()
            f.needsSync = true
            if (LocalFileMgr.saveChecked()) true
            else {
                // Restores both data and sync flag together so the file never holds unsaved bytes
                // marked as synced.
                if (!adopted) { f.dataPlain = priorData; f.needsSync = priorSync }
                false
            }
        } as Boolean
    }
}
