/*
 * Writes the given file through LocalFileMgr.save and reports whether it succeeded.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

internal class UpdateFromDiffAction(
    private val file: LocalFile,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return LocalFileMgr.save(file)
    }
}
