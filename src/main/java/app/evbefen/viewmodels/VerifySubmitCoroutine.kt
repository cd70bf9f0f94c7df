/*
 * Submits the five-character verification code for an account action view model, then either shows
 * an error and returns to the verification step or calls sendCode. NowRunner starts it as a
 * coroutine, and an attempt token keeps stale responses from changing state.
 */
package app.evbefen.viewmodels

import url.StringResources
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.evbefen.ui6.AppContextHolder

private suspend fun verifySubmitCoroutine(base: AccountActionVM) {
    // Each guard returns silently with no state change, so a missing alias, a load in progress,
    // the wrong step or a code like "1234" does nothing.
    val field = base.pendingAlias ?: return
    val verifiedAlias = base.userAlias ?: base.aliasProvider() ?: return
    if (base.loadingFlow.value) return
    if (base.stepFlow.value != VerifyStatus.VERIFICATION) return
    if (base.codeFlow.value.length != 5) return
    val prompt = base.aliasProvider()
    val token = base.startAttempt()
    base.stepFlow.value = VerifyStatus.PROCESSING
    try {
        val payload = mapOf(
            "safe_id" to verifiedAlias,
            "code" to base.codeFlow.value,
        )
        val response = base.submitRequest(field, payload)
        // A newer attempt replaced this one, so its result is dropped.
        if (!base.isCurrent(token)) {
            return
        }

        // The alias changed during the request, so the result is discarded and the flow restarts.
        if (prompt != base.aliasProvider()) {
            base.stepFlow.value = VerifyStatus.VERIFICATION
            base.reset()
            base.logError(PairingAction.SUBMIT, "identity_changed")
            base.errorFlow.value = AppContextHolder.context?.let {
                StringResources.get(it, "Verification failed. Send again or restart verification.")
            } ?: "Verification failed. Send again or restart verification."
            return
        }

        val validationError = response.exceptionOrNull()
        if (validationError != null) {
            base.stepFlow.value = VerifyStatus.VERIFICATION
            // Listed error codes reset the flow; others only clear the entered code.
            if (retryableErrorCodes.contains(knownErrorCode(validationError))) {
                base.reset()
            } else {
                base.codeFlow.value = ""
            }
            base.showError(validationError, PairingAction.SUBMIT)
            return
        }

        val payloadResponse = response.getOrNull() as Map<*, *>?
        if (payloadResponse?.get("_res") != "ok" || payloadResponse?.get("link") != null) {
            base.stepFlow.value = VerifyStatus.VERIFICATION
            base.codeFlow.value = ""
            if (payloadResponse?.get("link") != null) {
                base.reset()
            }
            base.logError(PairingAction.SUBMIT, "incomplete_flow")
            base.errorFlow.value = AppContextHolder.context?.let {
                StringResources.get(it, "Verification failed. Send again or restart verification.")
            } ?: "Verification failed. Send again or restart verification."
            return
        }

        base.sendCode(verifiedAlias)
    } finally {
        // Runs on every exit after the token is taken, including early returns and exceptions.
        base.finishIfCurrent(token)
    }
}

/**
 * The code form's submit as a coroutine body (scope, continuation), launched once the code has
 * five characters: [verifySubmitCoroutine] for [vm].
 */
class NowRunner(
    private val vm: AccountActionVM,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts the body on the caller's thread; returns COROUTINE_SUSPENDED if it suspends, else its
     * result.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { verifySubmitCoroutine(vm) }.startCoroutineUninterceptedOrReturn(continuation)
}
