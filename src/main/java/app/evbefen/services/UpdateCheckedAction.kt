/*
 * Applies a caller-supplied mutation to one file of the current safe. It rejects the file unless
 * it belongs to that safe and is the exact stored instance. It then mutates a deep copy and saves
 * the full list with that copy to local_files.json. Only after the save does it write the fields
 * back onto the stored object and bump the store revision.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import kotlinx.coroutines.flow.update
import java.util.Date

private class UpdateCheckedAction(
    val file: LocalFile,
    val mutate: (LocalFile) -> Unit
) : () -> Boolean {
    override fun invoke(): Boolean {
        val safeId = LocalFileMgr._currSafeId() ?: return false
        if (file.safeId != safeId) return false
        val current = LocalFileMgr.files[file.id]
        // This is an identity check, not equality, so a stale or detached copy with the same id is
        // rejected.
        if (current !== file) return false

        // Mutate a deep copy first so the stored instance only changes after a successful save.
        val staged = file.copy(
            dataPlain = file.dataPlain.copyOf(),
            dataEnc = file.dataEnc?.copyOf(),
            dataFilekey = file.dataFilekey?.copyOf(),
            syncedDataPlain = file.syncedDataPlain?.copyOf(),
            syncedDataEnc = file.syncedDataEnc?.copyOf(),
            pendingRevision = file.pendingRevision?.copyOf(),
            tsM = Date(file.tsM.time),
            tsA = Date(file.tsA.time)
        )
        mutate(staged)
        // The order of the values is kept, and only the stored instance is swapped for the staged
        // one.
        val updated = LocalFileMgr.files.values.map {
            if (it === file) staged else it
        }
        if (!LocalFileMgr._saveToFile(
                "local_files.json",
                updated,
                UpdateCheckedTypeToken().type
            )
        ) return false

        // Fields are copied back onto the existing instance instead of replacing it in the map, so
        // holders of this reference see the change. The id and safeId are not copied.
        file.needsSync = staged.needsSync
        file.dataPlain = staged.dataPlain
        file.dataEnc = staged.dataEnc
        file.dataFilekey = staged.dataFilekey
        file.flags = staged.flags
        file.pendingRevision = staged.pendingRevision
        file.tsM = staged.tsM
        file.tsA = staged.tsA
        file.status = staged.status
        file.ver = staged.ver
        file.syncedDataPlain = staged.syncedDataPlain
        file.syncedDataEnc = staged.syncedDataEnc
        file.shareId = staged.shareId
        file.sharePerm = staged.sharePerm
        file.ownerSafeId = staged.ownerSafeId
        file.ownerNick = staged.ownerNick
        file.sharedTo = staged.sharedTo
        file.modifiedBy = staged.modifiedBy
        file.modifiedByNick = staged.modifiedByNick
        LocalFileMgr._fileStoreRevision.update { it + 1 }
        return true
    }
}
