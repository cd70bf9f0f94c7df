/*
 * Maps a revision to the id of the file it belongs to.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision

internal object OrphanRevisionFileId : (LocalRevision) -> String {
    override fun invoke(revision: LocalRevision): String {
        return revision.fileId
    }
}
