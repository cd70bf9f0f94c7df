/*
 * Commits an editor's content and metadata bytes for a local file, as a callable returning
 * Boolean. It returns true only when PendingRemoteWins blocks the commit, and then skips the
 * write. Otherwise it writes, then either refreshes the editor's edit stamp or records the failure
 * in the shared flag.
 */
package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.EditStamp
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.MsgPack
import app.evbefen.services.PendingRemoteWins
import kotlin.jvm.internal.Ref

class SaveLocalFileAction(
    private val editor: FileEditorViewModel,
    private val localFile: LocalFile,
    private val contentBytes: ByteArray,
    private val metaBytes: ByteArray,
    private val failed: Ref.BooleanRef,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (PendingRemoteWins.commitBlocked(editor.editStamp, localFile)) {
            return true
        }
        // Title and note are packed for records that are not local-only and have a version.
        val pendingAuditPlain = if (!editor.recordId.startsWith("local_") && localFile.ver != "0") {
            val plain = MsgPack.pack(mapOf("title" to editor.title, "note" to editor.note))
            // A null inner pack gives no audit payload, rather than a wrapper around null.
            if (plain != null) MsgPack.pack(mapOf("dataPlain" to plain)) else null
        } else {
            null
        }
        if (!LocalFileMgr.updateContentChecked(
                localFile = localFile,
                content = contentBytes,
                meta = metaBytes,
                pendingAuditPlain = pendingAuditPlain,
            )
        ) {
            // A failed write also returns false, so callers must read this flag to tell it from
            // success.
            failed.element = true
            return false
        }
        // Re-stamp after the committed write.
        editor.editStamp = EditStamp.of(localFile)
        return false
    }
}
