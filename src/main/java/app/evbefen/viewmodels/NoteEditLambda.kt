/*
 * Editing-page helpers for the note editor. One stores a snapshot as the diff baseline and then
 * sets both the editor values and the saved values from the decoded baseline. The other draws the
 * "updated on another device" notice, whose button calls the view model's reload.
 */
package app.evbefen.viewmodels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.evbefen.models.LocalFile
import app.evbefen.services.EncSnapshot
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger

import icons.remoteUpdateIcon

// ------------------------------------------------
// 筆記編輯頁的 lambda
// ------------------------------------------------

/**
 * 以 [snap] 作為 diff 基準寫回本機檔案（本機已有待同步資料時略過寫入），
 * 成功後同步編輯器內容與已儲存內容。
 */
internal fun NoteEditViewModel2.applyDiffBase(snap: EncSnapshot, lf: LocalFile, d: NoteBaseline): Boolean {
    // The file write runs only when the left side is false: if the file already holds synced data
    // and still needs sync, the write is skipped but the baseline is still applied.
    if ((lf.syncedDataEnc != null && lf.needsSync) || LocalFileMgr.updateChecked(lf, SnapshotFileUpdater(snap, 0))) {
        // Each field's live value and saved value are set to the same baseline value, so the
        // editor starts this baseline with nothing differing from what was saved.
        editBase = d.base
        editStamp = snap.stamp
        noteTitle.value = d.title
        savedNoteTitle = d.title
        noteContent.value = d.content
        savedNoteContent = d.content
        noteTags.value = d.tags
        savedNoteTags = d.tags
        return true
    }
    // On a failed write the editor state is left exactly as it was, and the caller gets false.
    Logger.error("[NoteEditVM] diff 基準儲存失敗", tag = tag)
    return false
}

/** 筆記已在其他裝置更新時，Card 內顯示的提示列與重新載入按鈕。 */
@Composable
internal fun ColumnScope.RemoteUpdatedCardContent(vm: NoteEditViewModel2) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(remoteUpdateIcon, contentDescription = null, tint = MaterialTheme.colorScheme.error)
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the message all width the icons leave, which keeps the reload button at
        // the row's end.
        Text(
            "This note was updated on another device. Please reload.",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium
        )
        IconButton(onClick = { vm.reload() }, modifier = Modifier.size(32.dp)) {
            Icon(Icons.Default.Refresh, contentDescription = null)
        }
    }
}
