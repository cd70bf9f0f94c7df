package app.evbefen.viewmodels

import java.util.UUID

/**
 * Fetches a shared note when [canProceed] allows it, then resets `opState`
 * if this request is still the active one.
 */
open class LoadSharedNoteJob(
    private val canProceed: () -> Boolean,
    private val owner: VaultViewModel,
    private val noteId: String,
    private val sourceTag: String,
    private val requestId: UUID,
) {
    open suspend fun run() {
        try {
            if (canProceed()) {
                owner.fetchSharedNote(noteId, sourceTag)
            }
        } finally {
            // Clears opState even if the fetch throws or is skipped, unless a newer request
            // replaced activeRequestId.
            if (owner.activeRequestId == requestId) owner.opState.value = false
        }
    }
}
