/*
 * Replaces all APs of the current safe with apList and returns false when no safe is current. It
 * saves the merged list of every safe to local_aps.json before it changes the in-memory map, so a
 * failed save leaves memory untouched.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp

private class SaveAllApsAction(
    val apList: List<LocalAp>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val safeId = LocalFileMgr._currSafeId() ?: return false
        val oldItems = LocalFileMgr.aps.values.filter { it.safeId == safeId }
        LocalFileMgr._recordApHistory(safeId, oldItems)
        // APs of other safes are kept. If apList repeats an id, associateBy keeps the last entry.
        val updated = LocalFileMgr.aps.filterValues { it.safeId != safeId } +
            apList.associateBy { it.id }
        if (!LocalFileMgr._saveToFile(
                "local_aps.json",
                updated.values.toList(),
                SaveAllApsTypeToken().type
            )
        ) return false
        oldItems.forEach { LocalFileMgr.aps.remove(it.id) }
        apList.forEach { LocalFileMgr.aps[it.id] = it }
        LocalFileMgr._recordApHistory(safeId, apList)
        return true
    }
}
