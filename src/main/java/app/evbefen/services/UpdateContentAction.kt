/*
 * Replaces a file's plain, encrypted or pending-revision bytes only while the current safe matches
 * and the store still holds this exact instance. It saves a full snapshot containing the updated
 * copy to local_files.json first, then mutates the live object and bumps the store revision, so a
 * failed save leaves memory unchanged.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import java.util.Date

import kotlinx.coroutines.flow.update

private class UpdateContentAction(
    private val file: LocalFile,
    private val dataPlain: ByteArray?,
    private val dataEnc: ByteArray?,
    private val pendingRevision: ByteArray?,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // A null current safe id aborts with false before any write.
        val safeId = LocalFileMgr._currSafeId() ?: return false
        // ensure file belongs to the current safe and is still in our store
        if (file.safeId != safeId) return false
        val current = LocalFileMgr.files.get(file.id)
        // Identity check: if the entry was replaced or removed, the action refuses rather than
        // overwrite newer state.
        if (current !== file) return false
        // Null arguments keep the existing bytes, given arrays are copied, and encv2 is added only
        // once when encrypted data arrives.
        val updated = file.copy(
            dataPlain = dataPlain?.copyOf() ?: file.dataPlain,
            dataEnc = dataEnc?.copyOf() ?: file.dataEnc,
            flags = if (dataEnc != null && !file.flags.contains("encv2")) file.flags + "encv2" else file.flags,
            pendingRevision = pendingRevision?.copyOf() ?: file.pendingRevision,
            tsM = Date(),
            needsSync = true,
        )
        val newFiles = ArrayList<LocalFile?>()
        for (f in LocalFileMgr.files.values) {
            if (f === file) newFiles.add(updated) else newFiles.add(f)
        }
        if (!LocalFileMgr._saveToFile(
                "local_files.json",
                newFiles,
                UpdateContentFilesType().type
            )
        ) return false
        file.needsSync = true
        file.dataPlain = updated.dataPlain
        file.dataEnc = updated.dataEnc
        file.flags = updated.flags
        file.pendingRevision = updated.pendingRevision
        file.tsM = updated.tsM
        LocalFileMgr._fileStoreRevision.update { it + 1 }
        return true
    }
}
