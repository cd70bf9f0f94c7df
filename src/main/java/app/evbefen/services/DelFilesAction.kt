/*
 * Deletes files of the current safe and their revisions, and returns false when no safe is current
 * or a write fails.
 */
package app.evbefen.services

import kotlinx.coroutines.flow.update

internal class DelFilesAction(
    private val ids: List<String>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val currSafeId = LocalFileMgr._currSafeId() ?: return false
        // Ids of another safe's files are neither deleted nor have their revisions purged.
        val mySafeIds = ids.toSet().filter { LocalFileMgr.files[it]?.safeId == currSafeId }.toSet()
        // Revisions are dropped for files deleted here and for ids with no local file
        val others = ids.toSet().filter { it in mySafeIds || LocalFileMgr.files[it] == null }.toSet()

        // For example, ids [a, b], where a is another safe's file and b is absent, purge only b's
        // revisions.
        if (mySafeIds.isEmpty())
            return LocalFileMgr._delRevisions(others) != null

        val remaining = LocalFileMgr.files.filterNot { it.key in mySafeIds }
        if (!LocalFileMgr._saveToFile("local_files.json", remaining.values.toList(), DelFilesTypeToken().type))
            return false

        for (each in mySafeIds) LocalFileMgr.files.remove(each)
        LocalFileMgr._fileStoreRevision.update { it + 1L }
        return LocalFileMgr._delRevisions(others) != null
    }
}
