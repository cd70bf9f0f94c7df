/*
 * Forwards true downstream for each CONNECTED state and false for every other state.
 */
package app.evbefen.services

import kotlinx.coroutines.flow.FlowCollector

class SyncMgrObserveWsConnInlinedMap2(
    private val thisUnsafeFlow: FlowCollector<Boolean>,
) : FlowCollector<WsState> {
    override suspend fun emit(value: WsState) {
        return thisUnsafeFlow.emit(value == WsState.CONNECTED)
    }
}
