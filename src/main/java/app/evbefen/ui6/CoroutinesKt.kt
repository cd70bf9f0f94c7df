/*
 * Starts a suspending block directly on the calling thread and turns its immediate outcome into a
 * completion of the given coroutine. The caller gets back either the unboxed final value or the
 * suspension marker when the coroutine cannot finish yet.
 */
package app.evbefen.ui6

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

// Runs the block in the current thread and completes the coroutine with its result unless it suspended.
fun runUndispatched(
    coroutine: ScopeCoroutine<Any?>,
    receiver: ScopeCoroutine<Any?>,
    block: suspend ScopeCoroutine<Any?>.() -> Any?,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        // A throw from the block is wrapped, not rethrown here, so it passes through
        // makeCompletingOnce like any other result.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.makeCompletingOnce(result)
    // Completion must wait for child jobs still running, so the caller is told the coroutine is
    // suspended.
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        throw state.cause
    }
    return state.unboxState()
}
