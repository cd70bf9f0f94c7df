/*
 * Reports true only when the file still exists, a stamp was captured, and that stamp still matches
 * the current file.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

private class UnchangedStampCheck(
    private val fileId: String,
    private val stamp: PendingRemoteWins.Stamp?,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val curFile = LocalFileMgr.getFile(fileId)
        if (curFile == null) return false
        if (stamp == null) return false
        return stamp.matches(curFile)
    }
}
