/*
 * On each call, looks up the file by id and stamps it, or returns null if it is missing.
 */
package app.evbefen.services

private class FileStampProvider(private val fileId: String) : Function0<PendingRemoteWins.Stamp?> {
    override fun invoke(): PendingRemoteWins.Stamp? {
        val f = LocalFileMgr.getFile(fileId)
        return if (f != null) PendingRemoteWins.Stamp(f) else null
    }
}
