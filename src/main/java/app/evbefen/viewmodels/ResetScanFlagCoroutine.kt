package app.evbefen.viewmodels

import java.util.UUID

internal class ResetScanFlagCoroutine(
    private val check: () -> Boolean,
    private val owner: ScanSessionVm,
    private val requestId: UUID
) {
    suspend fun run() {
        // The flag is cleared even when check or pingAlias throws.
        try {
            if (check()) owner.pingAlias(needsResend = false)
        } finally {
            // Only the request that is still current clears the flag
            if (owner.requestId == requestId) owner.codeSending.value = false
        }
    }
}
