/*
 * Applies a three-way merge result from a remote update to a password edit view model. If the
 * trust check allows it, the local values become the new base, the merged fields replace the
 * editable state, and a toast reports either a conflict or a clean auto-merge. The Boolean result
 * says whether the merge was applied.
 */
package app.evbefen.viewmodels

import app.evbefen.services.DiffMerger
import app.evbefen.services.LineDiff
import app.evbefen.services.Logger
import app.evbefen.services.RemoteUpdate
import app.evbefen.services.TrustMgr
import screens.AppContextHolder
import i18n.StringResolver
import svg.ToastKind
import svg.ToastPresenter

suspend fun mergeApply(update: RemoteUpdate, viewModel: PswdEditViewModel, localUsername: String, localPassword: String, localNote: String, merged: LineDiff.Merge3Result): Boolean {
    // A refused merge returns false before any view model state changes.
    if (!(TrustMgr.mergeAllowed(update.trustVerdict, update.fileId))) return false
    viewModel.base_username = localUsername
    viewModel.base_password = localPassword
    viewModel.base_note = localNote
    // If deserialization returns null, the base is still replaced but the editable fields keep
    // their current values.
    val mergedDoc = DiffMerger.deserializePswd(merged.content)
    if (mergedDoc != null) {
        viewModel.usernameState.value = mergedDoc.first
        viewModel.passwordState.value = mergedDoc.second
        viewModel.noteState.value = mergedDoc.third
    }
    if (merged.hasConflicts) {
        // readyFlag is set only when conflicts remain for the user to resolve.
        viewModel.readyFlag.value = true
        ToastPresenter.show(AppContextHolder.context?.let { StringResolver.resolve(it, "Conflict detected, please resolve manually") } ?: "Conflict detected, please resolve manually", ToastKind.WARNING)
        Logger.warning("[PswdEditVM] 偵測到合併衝突", viewModel.logTag)
    } else {
        ToastPresenter.show(AppContextHolder.context?.let { StringResolver.resolve(it, "Content auto-merged") } ?: "Content auto-merged", ToastKind.INFO)
    }
    return true
}
