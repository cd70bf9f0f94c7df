package app.evbefen.services

import java.io.IOException

// Deletes this safe's synced local rows that the full server list no longer contains,
// as long as their version still matches the baseline.
private class ReconcileFullListAction(
    val safeId: String,
    val presentIds: Set<String>,
    val baseline: Map<String, String>
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Rows with pending local edits, rows still on the server, and rows whose version changed
        // since the baseline are kept.
        val deleteIds = LocalFileMgr.files.values
            .asSequence()
            .filter { file ->
                file.safeId == safeId &&
                    !file.needsSync &&
                    !presentIds.contains(file.id) &&
                    baseline[file.id] == file.ver
            }
            .map { it.id }
            .toList()
        // A failed delete throws instead of returning false, so callers can tell a storage failure
        // apart from having nothing to delete.
        if (deleteIds.isNotEmpty() && !LocalFileMgr.del(deleteIds)) {
            throw IOException("無法刪除完整清單缺席的本機列")
        }
        return deleteIds.isNotEmpty()
    }
}
