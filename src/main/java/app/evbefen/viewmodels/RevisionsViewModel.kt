package app.evbefen.viewmodels

import app.evbefen.models.FileRevision
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The revisions page's view model is the Java NoteEditViewModel (note id and type, the revision
 * list, the chosen revision's fields and their diff to the current ones); DecryptRevisionCoroutine
 * already takes it.
 */
typealias RevisionsViewModel = NoteEditViewModel

val NoteEditViewModel.fileId: String get() = noteId

@Suppress("UNCHECKED_CAST")
val NoteEditViewModel.revisions: MutableStateFlow<List<FileRevision>>
    get() = syncStateLive as MutableStateFlow<List<FileRevision>>

/** The current fields the revisions are compared with; the diff follows them. */
fun NoteEditViewModel.updateFields(fields: Map<String, Any?>) {
    baseFields = fields
    refreshDiff()
}

@Suppress("UNCHECKED_CAST")
val NoteEditViewModel.busyState: MutableStateFlow<Boolean> get() = busyLive as MutableStateFlow<Boolean>

fun NoteEditViewModel.setBase(fields: Map<String, Any?>) = updateFields(fields)

// The names a revision load (RevisionLoadCoroutine) reads, on the flows the revisions page shows.

/** The note whose revisions are loaded. */
val NoteEditViewModel.vaultId: String get() = noteId

/** The token of the newest revision load; clearState replaces it, so older loads drop out. */
val NoteEditViewModel.currentRequest: Any get() = lock

/** Set when the chosen revision could not be fetched or decrypted. */
@Suppress("UNCHECKED_CAST")
val NoteEditViewModel.loadFailed: MutableStateFlow<Boolean> get() = savedLive as MutableStateFlow<Boolean>

/** Set while the chosen revision is fetched and decrypted. */
@Suppress("UNCHECKED_CAST")
val NoteEditViewModel.isLoading: MutableStateFlow<Boolean> get() = dirtyLive as MutableStateFlow<Boolean>

/** The chosen revision's decrypted fields, which the diff compares with the current ones. */
@Suppress("UNCHECKED_CAST")
val NoteEditViewModel.revisionData: MutableStateFlow<Map<String, String>> get() = remoteMapLive as MutableStateFlow<Map<String, String>>


/**
 * Shows revision [index] of the list, or the current version (-1) from [fields] and [title]; a
 * past revision is decrypted with [keyData].
 */
fun NoteEditViewModel.selectRevision(index: Int, keyData: app.evbefen.services.FileKeyData?, fields: Map<*, *>?, title: String) =
    app.evbefen.ui6.loadEntry(this, index, keyData, fields, title)
