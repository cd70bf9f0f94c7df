package app.evbefen.viewmodels

import java.util.UUID

internal class ResetRefreshFlagCoroutine(
    private val check: () -> Boolean,
    private val owner: ScanSessionVm,
    private val requestId: UUID
) {
    suspend fun run() {
        // pingInFlight is cleared even when check or pingAlias throws.
        try {
            if (check()) owner.pingAlias(needsResend = true)
        } finally {
            // Only the request that is still current clears the flag
            if (owner.requestId == requestId) owner.pingInFlight.value = false
        }
    }
}
