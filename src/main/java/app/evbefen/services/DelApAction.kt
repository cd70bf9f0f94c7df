/*
 * Deletes one ap by id, and an unknown id counts as success.
 */
package app.evbefen.services

internal class DelApAction(
    private val id: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val existing = LocalFileMgr.getAp(id) ?: return true
        // The ap is recorded in history before local_aps.json is rewritten without it.
        LocalFileMgr._recordApHistory(existing.safeId, listOf(existing))
        val remaining = LocalFileMgr.aps.filterNot { it.key == id }
        if (!LocalFileMgr._saveToFile("local_aps.json", remaining.values.toList(), DelApTypeToken().type))
            return false
        // It is removed from memory only once that write succeeds.
        LocalFileMgr.aps.remove(id)
        return true
    }
}
