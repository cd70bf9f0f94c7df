/*
 * Suspending task that refreshes tags first and then runs a full sync through SyncMgr.
 */
package app.evbefen.ui3

import app.evbefen.services.SyncMgr
import app.evbefen.services.TagsMgr
import kotlinx.coroutines.CoroutineScope

class SyncAllTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TagsMgr.refresh()
        SyncMgr.syncAll(isFullSync = true)
    }
}
