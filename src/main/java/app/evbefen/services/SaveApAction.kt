/*
 * Inserts an AP, or replaces the one with the same id. History is recorded for the previous entry,
 * if there is one. The full list is saved before the map changes, and history is recorded again
 * for the new AP.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp

private class SaveApAction(
    val ap: LocalAp
) : () -> Boolean {
    override fun invoke(): Boolean {
        LocalFileMgr._recordApHistory(ap.safeId, LocalFileMgr.aps[ap.id]?.let { listOf(it) }.orEmpty())
        if (!LocalFileMgr._saveToFile(
                "local_aps.json",
                (LocalFileMgr.aps + (ap.id to ap)).values.toList(),
                SaveApTypeToken().type
            )
        ) return false
        LocalFileMgr.aps[ap.id] = ap
        LocalFileMgr._recordApHistory(ap.safeId, listOf(ap))
        return true
    }
}
