/*
 * Clears needsSync on one stored file, and returns false for an unknown id.
 */
package app.evbefen.services

internal class MarkSyncedAction(
    private val id: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val f = LocalFileMgr.getFile(id) ?: return false
        return LocalFileMgr.updateChecked(f, ClearNeedsSync)
    }
}
