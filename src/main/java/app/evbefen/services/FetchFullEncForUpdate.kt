/*
 * Suspends while LocalFileMgr._fetchFullEncData runs for the given file's id.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

private suspend fun fetchFullEncForUpdate(file: LocalFile) {
    LocalFileMgr._fetchFullEncData(file.id)
}
