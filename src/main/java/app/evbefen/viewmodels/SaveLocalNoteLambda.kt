/*
 * Writes a password item's encrypted content to its local file. Its return value means the commit
 * was blocked by a pending remote change. Other outcomes go through the shared BooleanRef flags:
 * localSaved when the syncer is closed, and failedFlag when the write fails while the syncer is
 * open. On success it refreshes the owner's editStamp from the file.
 */
package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.EditStamp
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.MsgPack
import app.evbefen.services.PendingRemoteWins

/**
 * Commits the encrypted content of a password item to its local file.
 * Returns `true` when the commit is blocked by a pending remote change.
 */
open class SaveLocalNoteLambda(
    private val owner: PswdEditViewModel,
    private val localSaved: kotlin.jvm.internal.Ref.BooleanRef,
    private val localFile: LocalFile,
    private val cipherData: ByteArray,
    private val cipherMeta: ByteArray,
    private val failedFlag: kotlin.jvm.internal.Ref.BooleanRef,
) : () -> Any? {
    override fun invoke(): Any? {
        if (owner.syncer.isClosed()) { localSaved.element = true; return false }
        if (PendingRemoteWins.commitBlocked(owner.editStamp, localFile)) return true
        // A plaintext copy is built only when fileId lacks the "local_" prefix and ver isn't "0".
        // The item fields are packed, then wrapped under "dataPlain". Otherwise null is passed.
        val pswdPlain = if (!owner.fileId.startsWith("local_") && localFile.ver != "0") {
            val inner = MsgPack.pack(
                mapOf(
                    "title" to (owner.currentItem?.title ?: ""),
                    "url" to (owner.currentItem?.url ?: ""),
                    "username" to owner.savedUsername,
                    "password" to owner.savedPassword,
                    "note" to owner.savedNote,
                ),
            )
            inner?.let {
                MsgPack.pack(
                    mapOf(
                        "dataPlain" to it,
                    ),
                )
            }
        } else null
        if (!LocalFileMgr.updateContentChecked(localFile, cipherData, cipherMeta, pswdPlain)) {
            if (owner.syncer.isClosed()) localSaved.element = true else failedFlag.element = true; return false
        }
        owner.editStamp = EditStamp.of(localFile)
        return false
    }
}
