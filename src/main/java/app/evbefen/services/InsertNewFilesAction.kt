/*
 * Adds brand-new files for the current safe, checking the whole batch before local_files.json is
 * written and memory is updated.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.update

internal class InsertNewFilesAction(
    private val newFiles: List<LocalFile>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val currSafeId = LocalFileMgr._currSafeId() ?: return false
        if (newFiles.isNotEmpty()) {
            // One bad file rejects the batch: each needs the current safeId, an id starting with
            // local_, ver "0" and an id not already stored.
            if (newFiles.any { f -> f.safeId != currSafeId || !f.id.startsWith("local_") || f.ver != "0" || LocalFileMgr.files.containsKey(f.id) }) return false
            // Duplicate ids within the batch reject it too, e.g. three files with two ids.
            if (newFiles.map { it.id }.toSet().size != newFiles.size) return false
        } else return false
        val updated = LocalFileMgr.files.values.toList() + newFiles
        if (!LocalFileMgr._saveToFile("local_files.json", updated, object : TypeToken<List<LocalFile>>() {}.type)) return false
        for (each in newFiles) LocalFileMgr.files.put(each.id, each)
        LocalFileMgr._fileStoreRevision.update { it + 1L }
        return true
    }
}
