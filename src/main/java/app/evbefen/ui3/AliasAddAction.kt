/*
 * Sends an alias request in one of two modes: with isVerify false it asks the server to send a
 * code for the alias, and with isVerify true it submits the entered code. The outcome is written
 * into the Compose state holders the caller passes in: error text, code input and timers. The
 * loading flag for the active mode is reset however the call ends.
 */
package app.evbefen.ui3

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.evbefen.services.API
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import url.StringResources
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/** 以應用程式的 Context 翻譯文字，沒有 Context 時回傳原文 */
private fun resolveStr(text: String): String {
    val appContext = AppContextHolder.context
    return if (appContext != null) StringResources.get(appContext, text) else text
}

class AliasAddAction(
    private val alias: String,
    private val showToast: Boolean,
    private val isVerify: Boolean,
    private val code: String,
    private val onAdded: () -> Unit,
    private val check: () -> Boolean,
    private val context: Context,
    private val addLoading: MutableState<Boolean>,
    private val aliasError: MutableState<String?>,
    private val verifyLoading: MutableState<Boolean>,
    private val codeInput: MutableState<String>,
    private val resendTimer: MutableIntState,
    private val attemptTimer: MutableIntState
) {

    /**
     * Checks cancellation and check() both before and after the awaited post, so a cancelled
     * coroutine or a false check() skips every state change except the loading flag reset.
     */
    suspend operator fun invoke() {
        try {
            coroutineContext.ensureActive()
            if (!check()) return
            val params: Map<String, Any?> = if (isVerify) mapOf("alias" to alias, "code" to code)
                else mapOf("alias" to alias, "send_code" to true)
            val result = API.post(if (isVerify) "user_alias_verify" else "user_alias_ping", params, guard = check)
            coroutineContext.ensureActive()
            if (!check()) return
            result.fold(
                onSuccess = { data ->
                    if (isVerify) {
                        onAdded()
                    } else {
                        // A ping succeeds in one of two ways. Status "existed" only sets the alias
                        // error. Anything else, including a body that is not a map, is handled as
                        // a sent code.
                        val status = (data as? Map<*, *>)?.get("status") as? String
                        if (status == "existed") {
                            aliasError.value = resolveStr("This alias is already in use")
                        } else {
                            codeInput.value = ""
                            resendTimer.intValue = 30
                            attemptTimer.intValue = 2
                            if (showToast) {
                                Toast.makeText(context, resolveStr("Code resent"), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                },
                onFailure = { e ->
                    Logger.error("[AliasAdd] 別名請求失敗", "AliasAdd")
                    val msg = if (isVerify && e is API.APIErr.Server && e.errCode == "invalid_code")
                        resolveStr("Invalid code")
                    else errorMessage(resolveStr(
                        if (isVerify) "Verification failed" else "Failed to send code"), e)
                    aliasError.value = msg
                    if (isVerify) codeInput.value = ""
                }
            )
        } finally {
            // Runs on every exit path, including the early returns and a CancellationException
            // from ensureActive, so the flag for the active mode is always set back to false.
            if (isVerify) verifyLoading.value = false else addLoading.value = false
        }
    }
}
