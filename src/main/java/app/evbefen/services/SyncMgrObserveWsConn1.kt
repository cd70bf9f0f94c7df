package app.evbefen.services

import kotlinx.coroutines.flow.distinctUntilChanged

// Pushes pending files whenever the websocket becomes connected.
internal suspend fun observeWsConn1() {
    // Duplicates are dropped after mapping, so moving between two non-connected states emits
    // nothing.
    SyncMgrObserveWsConnInlinedMap1(WsMgr.state).distinctUntilChanged().collect(SyncMgrObserveWsConn12)
}
