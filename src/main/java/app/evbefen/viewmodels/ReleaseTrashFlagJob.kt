package app.evbefen.viewmodels

import java.util.UUID

/**
 * Runs `setBusy(false)` on the owner when [canProceed] allows it, then resets
 * `opState` if this request is still the active one.
 */
open class ReleaseTrashFlagJob(
    private val canProceed: () -> Boolean,
    private val owner: VaultViewModel,
    private val requestId: UUID,
) {
    open suspend fun run() {
        try {
            if (canProceed()) owner.setBusy(false)
        } finally {
            // Runs even when canProceed is false or setBusy throws; opState is cleared only for
            // the still-active request.
            if (owner.activeRequestId == requestId) owner.opState.value = false
        }
    }
}
