/*
 * Retries finishing a link after LOCAL_FINISH_FAILED by resending the code for lastSentAlias;
 * success clears the alias and sets COMPLETED.
 */
package app.evbefen.viewmodels

internal class FinishFailedRetry(private val flow: AccountActionVM) {

    suspend fun run() {
        val t = flow
        if (t.stepFlow.value != LinkStatus.LOCAL_FINISH_FAILED || t.loadingFlow.value as Boolean) {
            return
        }
        val alias = t.lastSentAlias ?: return
        val h = AccountActionVM.startAttempt(t)
        // finishIfCurrent runs even on failure or exception, closing only this attempt's handle.
        try {
            if (t.requestCode(alias)) {
                t.lastSentAlias = null
                t.stepFlow.value = LinkStatus.COMPLETED
            }
        } finally {
            AccountActionVM.finishIfCurrent(t, h)
        }
    }
}
