/*
 * Copies the remote update's new version and modification time into a local file, so it can be
 * passed wherever a (LocalFile) -> Unit edit is expected; the mode value does not change which
 * fields are set.
 */
package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.RemoteUpdate

// ------------------------------------------------
// 共通 lambda：以 RemoteUpdate 更新 LocalFile 的版本與修改時間
// ------------------------------------------------

internal class LocalFileUpdater(private val update: RemoteUpdate, private val mode: Int) : (LocalFile) -> Unit {
    override fun invoke(f: LocalFile) {
        when (mode) {
            0 -> {
                f.ver = update.newVer
                f.tsM = update.tsM
            }
            else -> {
                f.ver = update.newVer
                f.tsM = update.tsM
            }
        }
    }
}
