/*
 * Forwards each invocation to SyncMgr.notifyLocalFilesReloaded, with a shared instance for use as
 * a callback.
 */
package app.evbefen.passwordgen

import app.evbefen.services.SyncMgr

class LocalFilesReloadedAction : () -> Unit {
    override fun invoke() {
        SyncMgr.notifyLocalFilesReloaded()
    }

    companion object {
        @JvmField
        val instance: LocalFilesReloadedAction = LocalFilesReloadedAction()
    }
}
