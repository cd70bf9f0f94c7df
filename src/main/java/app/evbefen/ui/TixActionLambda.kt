/*
 * Builds the click and check closures that Compose screens hand to buttons and dialogs. Each
 * factory captures the state holders and view models it is given, and the returned closure reads
 * or writes them only when it is invoked. Several closures change UI state right away and then
 * pass slower work to the supplied coroutine scope, so a dialog or busy flag changes before the
 * suspend call runs. applyRemoteAction and canAutoApplyAction return a Boolean instead of
 * launching anything, and the caller acts on it.
 */
package app.evbefen.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.evbefen.models.ApItem
import app.evbefen.models.LocalFile
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.PendingRemoteWins
import app.evbefen.services.UpdateInfo
import app.evbefen.viewmodels.ApListViewModel
import app.evbefen.viewmodels.ConfirmViewModel
import app.evbefen.viewmodels.NoteDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ─────────────────────────────────────────────────────────────────────────────
// 入力リセット ラムダ（処理中でなければ最初の段階へ戻す）
// ─────────────────────────────────────────────────────────────────────────────
fun <T> resetAction(
    isBusy: State<Boolean>,
    isPending: State<Boolean>,
    step: MutableIntState,
    text: MutableState<String>,
    result: MutableState<T?>,
): () -> Unit = {
    if (!isBusy.value && !isPending.value) {
        // This runs only when neither the busy nor the pending flag is set; otherwise the call
        // does nothing, and step, text and result keep their values.
        step.intValue = 1
        text.value = ""
        result.value = null
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// launchUpdatePkg ラムダ（APK更新）
// ─────────────────────────────────────────────────────────────────────────────
fun launchUpdateAction(
    coroutineScope: CoroutineScope,
    isUpdating: MutableState<Boolean>,
    context: Context,
    updateInfo: UpdateInfo,
    onFinished: () -> Unit,
): () -> Unit = {
    isUpdating.value = true
    coroutineScope.launch {
        // isUpdating was set to true synchronously before launch, so the flag is already up while
        // the coroutine waits to start.
        try {
            updateInfo.install(context)
        } finally {
            // Because this is in finally, the flag is cleared and onFinished runs even when
            // install throws or the coroutine is cancelled.
            isUpdating.value = false
            onFinished()
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// 確認ダイアログを閉じてから非同期処理を実行するラムダ
// ─────────────────────────────────────────────────────────────────────────────
fun confirmAction(
    coroutineScope: CoroutineScope,
    showDialog: MutableState<Boolean>,
    viewModel: ConfirmViewModel,
    context: Context,
    navController: NavHostController,
): () -> Unit = {
    showDialog.value = false
    coroutineScope.launch {
        // The dialog flag was cleared before launch, so the dialog closes at once even while
        // confirm is still suspended.
        viewModel.confirm(context, navController)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// リモート版の適用ラムダ（既存ファイル更新：楽観ロック）
// ─────────────────────────────────────────────────────────────────────────────
fun applyRemoteAction(
    viewModel: NoteDetailViewModel,
    receiptTag: String,
    receiptBytes: ByteArray,
    remoteEtag: String,
    remoteContent: ByteArray,
): () -> Boolean = {
    val file = LocalFileMgr.getFile(viewModel.fileId)
    if (file == null) {
        // Each check that fails returns false and writes nothing: a missing file, a receipt that
        // does not apply to the file, or a rejected updateChecked.
        false
    } else if (!PendingRemoteWins.receiptApplies(file, receiptTag, receiptBytes)) {
        false
    } else if (!LocalFileMgr.updateChecked(file) { it.copy(etag = remoteEtag, content = remoteContent) }) {
        false
    } else {
        // This is reached only after updateChecked returned true, so remoteApplied never runs for
        // a write that was refused.
        PendingRemoteWins.remoteApplied(viewModel.fileId)
        true
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// 自動適用できるか判定するラムダ
// ─────────────────────────────────────────────────────────────────────────────
fun canAutoApplyAction(
    isEnabled: () -> Boolean,
    viewModel: NoteDetailViewModel,
    expectedFileKey: String,
    expectedEtag: String,
    file: LocalFile,
): () -> Boolean = {
    if (isEnabled()) {
        // The view model must not be saving, and its current key and etag must still equal the
        // ones captured when this closure was built; any change since then yields false.
        if (!viewModel.isSaving.value && viewModel.currentFileKey.value == expectedFileKey
            && viewModel.currentEtag.value == expectedEtag) {
            if (!file.needsSync && file.isContentWritable && !viewModel.hasLocalEdits.value) {
                // 復号に失敗しているノートは対象外
                val note = viewModel.note.value
                // A null note counts as allowed, so only a loaded note flagged as failed to
                // decrypt blocks auto-apply.
                !(note != null && note.isDecFailed)
            } else {
                false
            }
        } else {
            false
        }
    } else {
        false
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// 名前変更 ラムダ（空欄または同名なら変更しない）
// ─────────────────────────────────────────────────────────────────────────────
fun <T> renameAction(
    item: ApItem,
    coroutineScope: CoroutineScope,
    nameState: MutableState<String>,
    viewModel: ApListViewModel,
    editingState: MutableState<T?>,
): () -> Unit = {
    if (!nameState.value.isBlank()) {
        // Empty or whitespace-only names are ignored. A name equal to the item's current name
        // launches nothing, and editingState is cleared on every path, which closes the editor
        // either way.
        val value = nameState.value
        if (value != item.name) {
            coroutineScope.launch {
                viewModel.rename(item, value)
            }
        }
    }
    editingState.value = null
}

// ─────────────────────────────────────────────────────────────────────────────
// スコープ編集開始 ラムダ（未設定なら全スコープを初期値にする）
// ─────────────────────────────────────────────────────────────────────────────
fun <T> editScopeAction(
    item: ApItem,
    selectedId: MutableState<String?>,
    selectedScope: MutableState<Set<String>?>,
    resultState: MutableState<T?>,
    showDialog: MutableState<Boolean>,
): () -> Unit = {
    selectedId.value = item.id
    selectedScope.value = item.scope ?: setOf("2fa", "password", "note")
    resultState.value = null
    showDialog.value = true
}
