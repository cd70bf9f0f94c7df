/*
 * Looks up a recipient's public key by safe id and adds it to a ShareViewModel's recipients, or
 * sets a not-found error. isStillValid is checked before and after the suspending fetch so stale
 * results are dropped. A token decides which request may end the loading state.
 */
package app.evbefen.viewmodels

import app.evbefen.models.RecipientPk
import app.evbefen.services.ShareMgr

private class ResolveRecipient(
    private val isStillValid: () -> Boolean,
    private val safeId: String,
    private val viewModel: ShareViewModel,
    private val email: String?,
    private val token: Any,
) : (suspend () -> Unit) {
    override suspend operator fun invoke() {
        try {
            if (!isStillValid()) return
            val pk: RecipientPk? = ShareMgr.getUserPk(safeId, isStillValid)
            if (!isStillValid()) return
            // A key is accepted only when its safeId matches the one asked for, and a recipient
            // already in the list is not added twice.
            if (pk != null && pk.safeId == safeId) {
                val existing = viewModel.recipients.value
                if (existing.none { it.safeId == pk.safeId }) {
                    viewModel.recipients.value = viewModel.recipients.value + pk
                }
                if (email != null) viewModel.input.value = ""
            } else {
                viewModel.error.value = "User not found"
            }
        } finally {
            // Only the request that is still pending may clear the loading state
            if (viewModel.pendingToken === token) {
                viewModel.loading.value = false
                viewModel.pendingToken = null
            }
        }
    }
}

/** ShareViewModel.shareWith's lookup of [safeId]'s key: adds the recipient or says it was not found. */
internal suspend fun shareToRecipient(
    isStillValid: () -> Boolean,
    safeId: String,
    viewModel: ShareViewModel,
    email: String?,
    token: Any,
) = ResolveRecipient(isStillValid, safeId, viewModel, email, token)()
