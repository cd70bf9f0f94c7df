/*
 * Removes every file and ap of one safe, with the revisions of the removed files, and writes
 * revisions, aps and files to JSON in that order. Only after all three writes succeed does it swap
 * the in-memory maps, bump the store revision and clear that safe's sender history, list version
 * and sync water marks.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp
import app.evbefen.models.LocalFile
import app.evbefen.models.LocalRevision
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.update

internal class ClearAllDataAction(
    private val safeId: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val files = LocalFileMgr.files.filterNot { it.value.safeId == safeId }
        val keepIds = files.keys
        // The subtracted set is exactly the removed file ids, so revisions whose fileId has no
        // stored file are kept.
        val revs = LocalFileMgr.revisions.filterNot { it.value.fileId in (LocalFileMgr.files.keys - keepIds) }
        val aps = LocalFileMgr.aps.filterNot { it.value.safeId == safeId }

        // If a write fails it returns false before any in-memory map is replaced.
        if (!LocalFileMgr._saveToFile("local_revisions.json", revs.values.toList(), object : TypeToken<List<LocalRevision>>() {}.type))
            return false
        if (!LocalFileMgr._saveToFile("local_aps.json", aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type))
            return false
        if (!LocalFileMgr._saveToFile("local_files.json", files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type))
            return false

        LocalFileMgr.files.clear(); LocalFileMgr.files.putAll(files)
        LocalFileMgr.revisions.clear(); LocalFileMgr.revisions.putAll(revs)
        LocalFileMgr.aps.clear(); LocalFileMgr.aps.putAll(aps)
        LocalFileMgr._fileStoreRevision.update { it + 1L }

        KnownApSenders.clear(safeId, LocalFileMgr.apHistoryStore())

        LocalFileMgr.clearListVer(safeId)
        SyncMgr.clearNonceWater(safeId)
        SyncMgr.clearLightMigrationWater(safeId)

        // TrustMgr.clear takes no safeId, unlike the clears above it.
        TrustMgr.clear()
        return true
    }
}
