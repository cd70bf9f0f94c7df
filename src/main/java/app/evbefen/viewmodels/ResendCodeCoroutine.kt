/*
 * Resends a verification code for the view model's address, with the alias guard checked before
 * the request, passed into API.post and checked again before results apply. Success clears the
 * entered code and its error flag and restarts the countdown.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.Logger

suspend fun ResendCodeCoroutine(alias: () -> Boolean, vm: VerifCodeViewModel, myRequestId: java.util.UUID) =
    with(vm) {
        Logger.info("[VerifCodeVM] 正在重新傳送驗證碼", "VerifCodeVM")

        try {
            if (!alias()) return@with

            val result = API.post(
                "user_alias_ping",
                mapOf(
                    "alias" to address,
                    "alias_type" to verifType,
                    "send_code" to true
                ),
                guard = alias
            )

            if (alias()) {
                result.onSuccess {
                    codeState.value = ""
                    codeErrorState.value = false
                    vm.startCountdown()
                }
                result.onFailure {
                    Logger.error("[VerifCodeVM] 重發失敗：$it", "VerifCodeVM")
                }
            }
        } finally {
            // Only the call whose id is still current clears the submitting flag, so a superseded
            // call cannot reset a newer one.
            if (vm.requestId == myRequestId) {
                submittingState.value = false
            }
        }
    }
