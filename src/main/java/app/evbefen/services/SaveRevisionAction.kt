/*
 * Stores one revision by id and replaces any revision with that id. The map changes only after the
 * whole revision list saves to local_revisions.json.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision

private class SaveRevisionAction(
    val revision: LocalRevision
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (!LocalFileMgr._saveToFile(
                "local_revisions.json",
                (LocalFileMgr.revisions + (revision.id to revision)).values.toList(),
                SaveRevisionTypeToken().type
            )
        ) return false
        LocalFileMgr.revisions[revision.id] = revision
        return true
    }
}
