/*
 * Triggers a push of pending files each time it receives true.
 */
package app.evbefen.services

import kotlinx.coroutines.flow.FlowCollector

internal object SyncMgrObserveWsConn12 : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) SyncMgr._pushPendingFiles()
    }
}
