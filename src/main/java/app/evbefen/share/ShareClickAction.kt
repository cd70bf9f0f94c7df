/*
 * Runs one of three share operations when a pending share is clicked, chosen by kind: 0 accepts
 * the share, 1 runs RejectSharesCoroutine, and any other value runs RejectSharesForcedCoroutine.
 * Each branch first adds the share's id to the set held in state and then launches its work on the
 * given scope.
 */
package app.evbefen.share
import u0.*

import app.evbefen.models.SharePending
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import app.evbefen.services.ShareMgr
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u0.V_2

/**
 * Click action for a pending share: adds its id to the in-progress set held in [state],
 * then launches the accept coroutine (kind 0) or one of the other share coroutines.
 */
class ShareClickAction(
    private val pending: SharePending,
    private val scope: CoroutineScope,
    private val state: V_2<Set<String>>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> run {
                // The id is added before the launch so it is already in the set while the request
                // runs; if the id is already there, the set is unchanged.
                state.value = state.value + pending.id
                scope.launch {
                    val success = ShareMgr.acceptShares(listOf(pending.id))
                    if (success) {
                        val ctx = AppContextHolder.context
                        val msg = if (ctx != null)
                            url.StringResources.resolve(ctx, "Share accepted")
                        else "Share accepted"
                        BannerManager.addMessage(msg, BannerType.SUCCESS)
                    }
                    // This runs whether success is true or false, so with a set {"a"} and id "b"
                    // the set goes to {"a","b"} and then back to {"a"}. Kinds other than 0 never
                    // remove the id within this class.
                    state.value = state.value - pending.id
                }
            }
            1 -> run {
                state.value = state.value + pending.id
                @Suppress("UNCHECKED_CAST") scope.launch { RejectSharesCoroutine(pending, state as V_2<Set<String?>?>) }
            }
            else -> run {
                state.value = state.value + pending.id
                @Suppress("UNCHECKED_CAST") scope.launch { RejectSharesForcedCoroutine(pending, state as V_2<Set<String?>?>) }
            }
        }
    }
}
