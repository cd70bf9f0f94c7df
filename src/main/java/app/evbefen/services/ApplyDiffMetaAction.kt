/*
 * Holds a file's diff meta and three change sets, and when invoked passes them unchanged to
 * LocalFileMgr._applyDiffMeta.
 */
package app.evbefen.services

import app.evbefen.models.FileListDiff

private class ApplyDiffMetaAction(
    private val meta: FileListDiff.FileMeta,
    private val notes: LocalFileMgr.TypeChanges,
    private val pswds: LocalFileMgr.TypeChanges,
    private val twoFAs: LocalFileMgr.TypeChanges,
) : Function0<Unit> {
    override fun invoke() {
        LocalFileMgr._applyDiffMeta(meta, notes, pswds, twoFAs)
    }
}
