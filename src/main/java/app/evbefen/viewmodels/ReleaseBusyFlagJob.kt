package app.evbefen.viewmodels

import java.util.UUID

/**
 * Runs `setBusy(false)` on the owner when [canProceed] allows it, then resets
 * `busyState` if this request is still the active one.
 */
open class ReleaseBusyFlagJob(
    internal val canProceed: () -> Boolean,
    internal val owner: VaultViewModel,
    internal val requestId: UUID,
) {
    open suspend fun run() {
        try {
            if (canProceed()) owner.setBusy(false)
        } finally {
            // Runs even when canProceed or setBusy throws; busyState is cleared only if no newer
            // request has taken over activeRequestId.
            if (owner.activeRequestId == requestId) owner.busyState.value = false
        }
    }
}
