/*
 * Moves the note editor between stored revisions and slot -1, the new entry. nextIndex says which
 * slot is reachable next. loadEntry fills the view model's live fields for a slot by decoding the
 * revision's packed map and, given key data, launches a load that receives the lock current at
 * that moment. updateRangeAfterDelete adjusts a text range after a deletion.
 */
package app.evbefen.ui6

import androidx.compose.ui.text.TextRange
import androidx.lifecycle.viewModelScope
import app.evbefen.services.FileKeyData
import app.evbefen.services.MsgPack
import app.evbefen.viewmodels.NoteEditViewModel
import app.evbefen.viewmodels.RevisionLoadCoroutine
import app.evbefen.viewmodels.revisions
import kotlinx.coroutines.launch

fun loadEntry(
    viewModel: NoteEditViewModel, index: Int,
    keyData: FileKeyData?, remoteNote: Map<*, *>?, fileTitle: String
) {
    // Only indices from -1 up to the last revision reset state; any other index changes nothing at
    // all.
    if (index >= -1 && index < viewModel.revisions.value.size) {
        viewModel.clearState()
        viewModel.errorLive.value = index
    }
    val fd = viewModel.draftNotesLive
    val dirty = viewModel.dirtyLive
    val saved = viewModel.savedLive
    val remoteMapLive = viewModel.remoteMapLive
    val revisions = viewModel.revisions.value
    if (index == -1) {
        // A new lock object, so a load launched earlier holds a lock that no longer equals
        // viewModel.lock.
        viewModel.lock = Object()
        remoteMapLive.value = remoteNote
        fd.value = fileTitle
        dirty.value = false
        saved.value = false
        viewModel.diffLive.value = emptyList<Any>()
        return
    }
    if (index in revisions.indices) {
        val rev = revisions[index]
        viewModel.clearState()
        val lock = viewModel.lock
        val bytes = rev.dataPlain
        val note = bytes?.let {
            MsgPack.unpack(bytes) as? Map<*, *>
        }
        if (note != null) {
            fd.value = note.let {
                it["title"] ?: it["t"]
            } as? String ?: ""
            // Only password entries carry a URL; all others reset it
            var url = ""
            if (viewModel.noteKey == "password") {
                url = note.let {
                    it["url"] ?: it["u"]
                } as? String
                    ?: ""
            }
            viewModel.lastDraft = url
        }
        val lastDraft = viewModel.lastDraft
        // Without key data the entry is just marked saved and no load is launched.
        if (keyData == null) {
            saved.value = true
            return
        }
        dirty.value = true
        saved.value = false
        remoteMapLive.value = emptyMap<Any?, Any?>()
        viewModel.viewModelScope.launch {
            RevisionLoadCoroutine(viewModel, rev, lock, keyData, lastDraft).invoke()
        }
        return
    }
}

fun nextIndex(
    index: Int,
    revisionCount: Int,
    isNew: Boolean,
    forward: Boolean
): Int? {
    // With 3 revisions, index 2 forward gives 3 and so null; index 0 backward gives -1 only for a
    // new entry.
    if (index < -1 || index >= revisionCount || index == -1 && !isNew) {
        return null
    }
    val nextIndex = if (forward) index + 1 else index - 1
    if (nextIndex >= 0 && nextIndex < revisionCount || nextIndex == -1 && isNew) {
        return nextIndex
    }
    return null
}

// Moves the target range so that it stays valid after the deleted range has been removed
fun updateRangeAfterDelete(target: TextRange, deleted: TextRange): TextRange {
    var start = target.start
    var end = target.end
    if (deleted.start < target.end && target.start < deleted.end) {
        if (deleted.start <= target.start && target.end <= deleted.end) {
            start = deleted.start
            end = start
        } else if (target.start <= deleted.start && deleted.end <= target.end) {
            end -= deleted.length
        } else {
            val deletedStart = deleted.start
            // Overlap already means start < deleted.end, so this tests whether the deletion begins
            // inside the target: 2..6 minus 4..8 gives 2..4, and 4..8 minus 2..6 gives 2..4
            // through the else.
            if (start >= deleted.end || deletedStart > start) {
                end = deleted.start
            } else {
                start = deleted.start
                end -= deleted.length
            }
        }
    } else if (end > deleted.start) {
        // A target after the deletion shifts left: 6..8 minus 2..4 gives 4..6; a target before it
        // stays as it is.
        start -= deleted.length
        end -= deleted.length
    }
    return TextRange(start, end)
}
