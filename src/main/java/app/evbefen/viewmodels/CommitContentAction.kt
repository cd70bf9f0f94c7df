/*
 * Writes an item's nameEnc and appData to its local file and is invoked as a Boolean-returning
 * function. It returns true only when PendingRemoteWins blocks the commit, and false in every
 * other case. The shared BooleanRef tells a failed write apart from a successful one, and the
 * host's edit stamp moves forward only after a successful write.
 */
package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.EditStamp
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.MsgPack
import app.evbefen.services.PendingRemoteWins
import kotlin.jvm.internal.Ref

class CommitContentAction(
    private val host: PswdEditViewModel,
    private val file: LocalFile,
    private val nameEnc: ByteArray,
    private val appData: ByteArray,
    private val failed: Ref.BooleanRef
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (PendingRemoteWins.commitBlocked(host.editStamp, file)) return true
        // 已同步項目（版本非 0）的 content 包需帶統一格式：含全欄位 + username
        val syncedContentPacked = if (!host.fileId.startsWith("local_") && file.ver != "0") {
            val payload = mapOf(
                "title" to (host.item?.title ?: ""),
                "url" to (host.item?.url ?: ""),
                "username" to host.originalUsername,
                "password" to host.originalPassword,
                "note" to host.originalNote
            )
            // If either pack call returns null, the content package stays null, exactly as it does
            // for local or version-0 items.
            MsgPack.pack(payload)?.let { MsgPack.pack(mapOf("dataPlain" to it)) }
        } else null
        if (!LocalFileMgr.updateContentChecked(file, nameEnc, appData, syncedContentPacked)) {
            // Both outcomes return false, so this flag is the caller's only signal that the write
            // failed.
            failed.element = true
            return false
        }
        // 只有真正落盤才登記 commit point
        host.editStamp = EditStamp.of(file)
        return false
    }
}
