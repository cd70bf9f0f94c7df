/*
 * Merges a remote update into a NoteEditViewModel, but only once TrustMgr allows it for the
 * update's verdict and file id.
 */
package app.evbefen.viewmodels

import app.evbefen.services.RemoteUpdate
import app.evbefen.services.TrustMgr

/**
 * 把遠端更新合併進編輯器狀態。
 * 只有信任裁決可放行時才合併；回傳 true 表示已合併。
 */
fun mergeRemoteUpdate(
    update: RemoteUpdate,
    viewModel: NoteEditViewModel,
    pendingKey: String
): Boolean {
    if (!TrustMgr.mergeAllowed(update.trustVerdict, update.fileId)) return false
    // The content comes from pendingKey, not from the update, and the saved copy and the live
    // state get the same value.
    viewModel.savedContent = pendingKey
    viewModel.contentState.value = pendingKey
    update.newTitle?.let {
        viewModel.titleState.value = it
        viewModel.savedTitle = it
    }
    return true
}
