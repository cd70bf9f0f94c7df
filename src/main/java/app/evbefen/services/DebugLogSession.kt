/*
 * Holds the debug log screen's state and drives the upload of recent logs. Each State carries a
 * generation UUID. The UI passes back the generation it saw, and calls with a stale generation are
 * ignored. The confirm flow is beginConfirmation, then sendConfirmed, which clears the prompt,
 * sets isSending and launches send on scope. The result is written back under lock, and in full
 * only if the generation is unchanged. The constructor lambdas default to Logger, DebugReportAPI
 * and SecureStoreGate and can be replaced, for example in tests.
 */
package app.evbefen.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.UUID

class DebugLogSession(
    private val readLogs: () -> List<LogEntry> = { Logger.getRecentLogs(200) },
    private val clearLogs: () -> Unit = { Logger.clearLogs() },
    private val cooldown: () -> Int = { DebugReportAPI.cooldownRemaining() },
    private val canSend: () -> Boolean = { SecureStoreGate.isReady() },
    private val send: suspend (String, DebugReportAPI.Reporter) -> Result<Int> =
        { logs, reporter -> DebugReportAPI.send(logs, reporter) },
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val reportFailure: (String) -> Unit = { event ->
        Logger.error("[DebugReport] 上傳失敗 class=$event")
    }
) {
    companion object {
        /**
         * Process-wide instance built with every default dependency.
         */
        val shared = DebugLogSession()
    }

    // A fresh State gets a new random generation, which makes pending callbacks and dialogs for
    // the old one stale.
    data class State(
        val generation: UUID = UUID.randomUUID(),
        val logs: List<LogEntry> = emptyList(),
        val isSending: Boolean = false,
        val sentCode: Int? = null,
        val sendFailed: Boolean = false,
        val showSendConfirmation: Boolean = false
    )

    private val lock = Any()
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState

    fun refresh() {
        synchronized(lock) {
            mutableState.value = mutableState.value.copy(logs = readLogs())
        }
    }

    fun retireSession() {
        synchronized(lock) {
            clearLogs()
            // The new session keeps isSending so an upload already running still shows as busy
            // until it finishes.
            mutableState.value = State(isSending = mutableState.value.isSending)
        }
    }

    fun clear() {
        synchronized(lock) {
            clearLogs()
            mutableState.value = mutableState.value.copy(logs = emptyList())
        }
    }

    fun exportLogs(): String = synchronized(lock) {
        formatRecentLogs(readLogs())
    }

    fun beginConfirmation(generation: UUID) {
        // Cooldown and readiness are read before taking the lock, and only 0 cooldown allows the
        // prompt.
        val currentCooldown = cooldown()
        if (!canSend()) return
        synchronized(lock) {
            val current = mutableState.value
            if (
                current.generation == generation &&
                !current.isSending &&
                currentCooldown == 0
            ) {
                mutableState.value = current.copy(showSendConfirmation = true)
            }
        }
    }

    fun dismissConfirmation(generation: UUID) {
        synchronized(lock) {
            if (mutableState.value.generation == generation) {
                mutableState.value = mutableState.value.copy(showSendConfirmation = false)
            }
        }
    }

    fun sendConfirmed(generation: UUID, reporter: DebugReportAPI.Reporter): Boolean {
        val currentCooldown = cooldown()
        if (!canSend()) return false
        synchronized(lock) {
            val current = mutableState.value
            if (
                current.generation != generation ||
                !current.showSendConfirmation ||
                current.isSending ||
                currentCooldown > 0
            ) {
                return false
            }
            // Logs are read and formatted under the lock, so the upload sends this snapshot even
            // if logs change afterwards.
            val formatted = formatRecentLogs(readLogs())
            // The prompt is dismissed even when nothing is sent. Empty formatted logs return false
            // without touching isSending.
            mutableState.value = current.copy(showSendConfirmation = false)
            if (formatted.isEmpty()) return false
            mutableState.value = mutableState.value.copy(
                isSending = true,
                sentCode = null,
                sendFailed = false
            )
            // true below means only that the upload was started. The outcome arrives later through
            // state.
            scope.launch {
                // A thrown exception is folded into a failed Result, so thrown and returned
                // failures both set sendFailed.
                val result = try {
                    send(formatted, reporter)
                } catch (e: Exception) {
                    Result.failure(e)
                }
                synchronized(lock) {
                    val latest = mutableState.value
                    // A newer session has started; only clear the sending flag.
                    if (latest.generation != generation) {
                        mutableState.value = latest.copy(isSending = false)
                        return@launch
                    }
                    mutableState.value = latest.copy(
                        isSending = false,
                        sentCode = result.getOrNull(),
                        sendFailed = result.isFailure
                    )
                    result.exceptionOrNull()?.let { error ->
                        reportFailure(error::class.java.simpleName)
                    }
                }
            }
        }
        return true
    }
}
