/*
 * Builds a takeover snapshot only if the stored file is still the very same instance; reference
 * identity, not equality, decides.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/** 重讀本機檔案；僅當仍為同一實例時建立接管快照。 */
internal class TakeoverSnapAction(
    private val file: LocalFile,
) : () -> PendingRemoteWins.TakeoverSnap? {
    override fun invoke(): PendingRemoteWins.TakeoverSnap? {
        val current = LocalFileMgr.getFile(file.id)
        return if (current === file) PendingRemoteWins.TakeoverSnap(file) else null
    }
}
