package app.evbefen.services

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether the WebSocket ([WsMgr]) is connected, as it changes. */
val API.wsConnected: Flow<Boolean>
    get() = WsMgr.state.map { it == WsState.CONNECTED }.distinctUntilChanged()
