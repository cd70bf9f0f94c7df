/*
 * Clears a file's needsSync flag; MarkSyncedAction passes it to updateChecked.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

internal object ClearNeedsSync : (LocalFile) -> Unit {
    override fun invoke(file: LocalFile) {
        file.needsSync = false
    }
}
