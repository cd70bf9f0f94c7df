/*
 * Stateless singleton function mapping a LocalRevision to the fileId it belongs to.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision

private object OrphanFileIdSelector : Function1<LocalRevision, String> {
    override fun invoke(revision: LocalRevision): String {
        return revision.fileId
    }
}
