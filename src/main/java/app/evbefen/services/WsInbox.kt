/*
 * Serializes incoming socket messages. offer enqueues each one into an effectively unbounded
 * channel and returns false once the inbox is closed. A single coroutine then processes the items
 * one at a time, in arrival order.
 */
package app.evbefen.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// WS收件箱 / WebSocket inbox
class WsInbox(
    scope: CoroutineScope,
    private val onError: (Exception) -> Unit,
    private val process: suspend (Any, ByteArray) -> Unit
) {
    class Item(val socket: Any, val data: ByteArray)
    private val queue = Channel<Item>(Int.MAX_VALUE)
    /**
     * Cancellation is rethrown so that close stops the loop. Any other exception goes to onError,
     * and processing continues with the next item.
     */
    private val consumer = scope.launch { for (item in queue) { try { process(item.socket, item.data) } catch (ce: CancellationException) { throw ce } catch (exc: Exception) { onError(exc) } } }
    /** 放入佇列 / Enqueue message */
    fun offer(socket: Any, data: ByteArray): Boolean = queue.trySend(Item(socket, data)).isSuccess
    /** 關閉 / Close inbox */
    fun close() { queue.close(); consumer.cancel() }
}
