/*
 * Turns a websocket state flow into a boolean flow; collecting it collects the source through a
 * SyncMgrObserveWsConnInlinedMap2 wrapper.
 */
package app.evbefen.services

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncMgrObserveWsConnInlinedMap1(
    private val thisUnsafeTransformInlined: Flow<WsState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return thisUnsafeTransformInlined.collect(SyncMgrObserveWsConnInlinedMap2(collector))
    }
}
