/*
 * Sends the verification-link request for the flow held by AccountActionVM, only in the
 * VERIFICATION step: it checks the alias and link token, advances sendSeq, calls linkSender and,
 * on a valid reply, stores the resolved link as pendingAlias and sets finishedFlow. Results are
 * used only while isCurrent accepts the token from startAttempt.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LinkFlowErr
import app.evbefen.services.LinkFlowHelper

/**
 * Verification Code Sending Step
 *
 * User enters email/phone to receive a link
 */
internal class SendVerificationLink(
    private val viewModel: AccountActionVM,
) {
    suspend operator fun invoke() {
        val error = viewModel.errorFlow
        if (viewModel.stepFlow.value != VerifyStatus.VERIFICATION) return
        viewModel.reset()
        val guard = viewModel.startAttempt()
        try {
                // Verify input is not blank
                val alias = viewModel.handle.value.trim()
                if (alias.isEmpty()) {
                    error.value = localize("Enter your linked email or phone number")
                    return
                }

                // Verify state token
                val currentState = viewModel.linkToken ?: run {
                    error.value = localize("Restart verification to request a new link")
                    return
                }

                // Checked before the increment, so sendSeq + 1 cannot overflow.
                if (viewModel.sendSeq == Long.MAX_VALUE) {
                    viewModel.showError(LinkFlowErr("send_seq_invalid"), PairingAction.SEND)
                    return
                }
                // sendSeq is at least the clock and always above its previous value: with sendSeq
                // 1500, a clock of 1000 gives 1501 and a clock of 2000 gives 2000; a clock of 0 or
                // below counts as 1.
                val now = viewModel.clock().coerceAtLeast(1L)
                viewModel.sendSeq = maxOf(now, viewModel.sendSeq + 1L)

                // Call link sender closure with send_seq
                val result = viewModel.linkSender(currentState, mapOf(
                    "alias" to alias,
                    "send_seq" to viewModel.sendSeq.toString()
                ))
                if (!viewModel.isCurrent(guard)) return

                val resData = result.getOrElse { err ->
                    viewModel.showError(err, PairingAction.SEND)
                    return
                }

                // Resolve the returned link against the base URL
                val nextState = resData["link"] as? String
                val pendingAlias = nextState?.let { LinkFlowHelper.absoluteURL(it, viewModel.baseURL) }

                val action = viewModel.actionName

                // A missing or non-string link, or one absoluteURL cannot resolve, fails the same
                // way as a reply whose "_res" is "err".
                if (pendingAlias == null || resData["_res"] == "err") {
                    ErrorMessages.logAccountError(action, null)
                    error.value = localize("Failed to send verification code")
                    return
                }

                // Show where the link was sent
                if (resData.containsKey("sent_to")) {
                    // sent_to is optional, but when present it must be a non-empty string;
                    // otherwise it counts as a server error and no link is stored.
                    val hint = resData["sent_to"] as? String
                    if (hint != null && hint.isNotEmpty()) {
                        viewModel.messageFlow.value = hint
                    } else {
                        ErrorMessages.logAccountError(action, null)
                        error.value = localize("Server response error")
                        return
                    }
                }

                // Remember the link and mark the send as finished
                viewModel.pendingAlias = pendingAlias
                viewModel.finishedFlow.value = true
        } finally {
            // Runs on every return above, including the validation failures.
            viewModel.finishIfCurrent(guard)
        }
    }
}
