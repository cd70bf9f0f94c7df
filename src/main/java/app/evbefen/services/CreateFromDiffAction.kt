/*
 * Saves one file through LocalFileMgr.save and returns whether that succeeded.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

internal class CreateFromDiffAction(
    private val file: LocalFile,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return LocalFileMgr.save(file)
    }
}
