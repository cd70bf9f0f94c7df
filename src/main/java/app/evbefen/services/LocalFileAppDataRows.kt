package app.evbefen.services

import app.evbefen.models.LocalFile

// Row store binding that delegates to LocalFileMgr's app-data helpers.

object LocalFileAppDataRows : AppDataRowStore {
    override fun isStoreReady(): Boolean = isAppDataStoreReady(LocalFileMgr)

    /**
     * The extra LocalFileMgr argument makes this call the two-argument top-level helper, not this
     * member.
     */
    override fun allRowsOrThrow(safeId: String): List<LocalFile> = allRowsOrThrow(LocalFileMgr, safeId)

    override fun saveEnvelopeSwapsOrThrow(safeId: String, swaps: List<AppDataEnvelopeSwap>) {
        saveEnvelopeSwapsOrThrow(LocalFileMgr, safeId, swaps)
    }
}
