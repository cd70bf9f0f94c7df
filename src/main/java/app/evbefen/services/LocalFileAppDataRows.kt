package app.evbefen.services

import app.evbefen.models.LocalFile

// Row store binding that delegates to LocalFileMgr's app-data helpers.

object LocalFileAppDataRows : AppDataRowStore {
    override fun isStoreReady(): Boolean = LocalFileMgr.isAppDataStoreReady

    /**
     * The LocalFileMgr receiver makes this call the LocalFileMgr helper, not this member.
     */
    override fun allRowsOrThrow(safeId: String): List<LocalFile> = LocalFileMgr.allRowsOrThrow(safeId)

    override fun saveEnvelopeSwapsOrThrow(safeId: String, swaps: List<AppDataEnvelopeSwap>) {
        LocalFileMgr.saveEnvelopeSwapsOrThrow(safeId, swaps)
    }
}
