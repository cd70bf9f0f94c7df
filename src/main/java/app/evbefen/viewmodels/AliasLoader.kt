/*
 * Runs one load of the verification link for an AccountActionVM. When there is no linkUrl, it
 * hands off to VerifyAliasSuspend on the main dispatcher. Otherwise it opens an attempt, calls
 * owner.verifier, and drops the result if a newer attempt has become current. A "link" string in
 * the response becomes the absolute verificationUrl and moves the step to VERIFICATION; for
 * "user_deletion" the aliases are also fetched and their distinct mask hints are published to
 * itemsFlow. The finally block passes the attempt to finishIfCurrent on every exit.
 */
package app.evbefen.viewmodels

import app.evbefen.models.AliasList
import app.evbefen.services.LinkFlowHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliasLoader(private val owner: AccountActionVM) {
    suspend fun run() {
        // Returns at once while a load is running, so two runs don't overlap.
        if (owner.loadingFlow.value) return
        // Nothing is loaded once the step is COMPLETED or LOCAL_FINISH_FAILED.
        if (owner.stepFlow.value != VerifyStatus.COMPLETED && owner.stepFlow.value != VerifyStatus.LOCAL_FINISH_FAILED) {
            if (owner.linkUrl == null) {
                withContext(Dispatchers.Main.immediate) { VerifyAliasSuspend(owner) }
            } else {
                val attempt = AccountActionVM.startAttempt(owner)
                try {
                    val result = owner.verifier(owner.linkUrl!!)
                    // A superseded attempt discards its result, and the finally block still runs.
                    if (!owner.isCurrent(attempt)) return
                    val map = result.getOrNull() as Map<String, Any?>?
                    if (result.isFailure) {
                        owner.stepFlow.value = VerifyStatus.VERIFICATION
                        owner.showError(result.exceptionOrNull(), ErrorKind.LOAD)
                        return
                    }
                    val linkStr = map?.get("link") as? String
                    if (linkStr != null) {
                        // A relative link is resolved against baseURL.
                        owner.verificationUrl = LinkFlowHelper.absoluteURL(linkStr, owner.baseURL)
                        owner.stepFlow.value = VerifyStatus.VERIFICATION
                        if (owner.actionName == "user_deletion") {
                            val aliasResult = owner.aliasFetcher("user_get_aliases", emptyMap())
                            // A newer attempt may have started while the aliases were loading
                            if (owner.isCurrent(attempt)) {
                                handleAliases(aliasResult)
                            }
                        }
                        return
                    } else {
                        // A response with no "link" string is logged and shown as "Server response
                        // error", localized when an app context exists.
                        ErrorReporter.logAccountError(owner.actionName, null)
                        val ctx = AppContextHolder.context
                        owner.errorFlow.value = ctx?.let { StringResources.get(it, "Server response error") } ?: "Server response error"
                    }
                } finally {
                    owner.finishIfCurrent(attempt)
                }
            }
        }
    }

    private fun handleAliases(fetched: Result<Any?>) {
        val aliasMap = fetched.getOrNull() as Map<String, Any?>?
        val list = if (aliasMap != null) AliasList.parse(aliasMap) else null
        if (list != null) {
            // Only actionable aliases become hints, and distinct drops repeated hints while
            // keeping their first order.
            val actionable = list.items.filter { it.isActionable }
            val hints = actionable.map { AliasList.maskHint(it.mask) }
            owner.itemsFlow.value = hints.distinct()
        } else {
            // A failed fetch or an unparsable map is logged, and itemsFlow keeps its old value.
            ErrorReporter.logAccountError("user_get_aliases", fetched.exceptionOrNull())
        }
    }
}
