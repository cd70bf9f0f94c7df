/*
 * Returns false for files missing from the store or whose stored entry is not content-writable.
 * Otherwise it delegates to updateChecked with a mutation that writes the new content.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

private class UpdateContentCheckedAction(
    val file: LocalFile,
    val dataPlain: ByteArray?,
    val dataEnc: ByteArray?,
    val pendingRevision: ByteArray?
) : () -> Boolean {
    override fun invoke(): Boolean {
        val current = LocalFileMgr.files[file.id] ?: return false
        if (!current.isContentWritable()) return false
        return LocalFileMgr.updateChecked(file, UpdateContentCheckedMutation(dataPlain, dataEnc, pendingRevision))
    }
}
