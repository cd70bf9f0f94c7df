/*
 * Marks a file as trashed by setting its status to "trash".
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

internal object TrashFileAction : (LocalFile) -> Unit {
    override fun invoke(file: LocalFile) {
        file.status = "trash"
    }
}
