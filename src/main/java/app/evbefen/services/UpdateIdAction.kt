/*
 * Moves a file from one id to another. The caller's prepare hook adjusts a copy that has the new
 * id, and the list without the old key is saved. Only after that do the map and the revision
 * counter change, and an unknown from id returns false.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import kotlinx.coroutines.flow.update

private class UpdateIdAction(
    val from: String,
    val to: String,
    val prepare: (LocalFile) -> Unit
) : () -> Boolean {
    override fun invoke(): Boolean {
        val file = LocalFileMgr.getFile(from)
        if (file == null) {
            Logger.warning("[LocalFileMgr] 找不到檔案 $from，無法更新識別碼", "LocalFileMgr")
            return false
        }

        val migrated = file.copy(id = to)
        prepare(migrated)

        // If the to id already exists, its entry is replaced by the migrated file.
        val updated = LocalFileMgr.files
            .filterKeys { it != from }
            .plus(to to migrated)

        if (!LocalFileMgr._saveToFile(
                "local_files.json",
                updated.values.toList(),
                UpdateIdTypeToken().type
            )
        ) return false

        LocalFileMgr.files.remove(from)
        LocalFileMgr.files[to] = migrated
        LocalFileMgr._fileStoreRevision.update { it + 1 }
        return true
    }
}
