/*
 * Moves a stored file record to a remote update's version and modification time and saves it, when
 * the checks below pass and TrustMgr allows the merge.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.RemoteUpdate
import app.evbefen.services.TrustMgr

private class MergeVersionUpdate(private val update: RemoteUpdate) {
    operator fun invoke() {
        val mgr = LocalFileMgr
        val existing = mgr.getFile(update.fileId)
        val currentVer = existing?.ver?.toIntOrNull() ?: 0
        // Unparsable versions count as 0: local "5" with update "7" merges, but with update "x" it
        // does not. Equal versions still merge.
        val newVer = update.newVer.toIntOrNull() ?: 0
        // Only move the local version forward when no local changes are pending
        if (existing != null && !existing.needsSync && currentVer <= newVer && TrustMgr.mergeAllowed(update.trustVerdict, update.fileId)) {
            existing.ver = update.newVer
            existing.tsM = update.tsM
            mgr.save(existing)
        }
    }
}
