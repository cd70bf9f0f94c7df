/*
 * Saves the edited note: it refuses to overwrite a stored note that failed to decrypt, runs one
 * save at a time via isBusyState, then creates or updates and shows a toast.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun NoteEditViewModel2.saveNote(): Boolean {
	// Placeholder items of notes that failed to decrypt must never overwrite the stored file
	val id = fileId
	if (id != null) {
		val existingNote = LocalFileMgr.getFile(id)?.toNoteItem()
		if (existingNote != null && existingNote.isDecFailed) {
			Logger.warning("[NoteEditVM] 拒絕儲存解密失敗預留位置項 id=$id", logTag)
			return false
		}
	}

	// A call made while a save is already running returns false instead of waiting.
	if (isBusyState.value) return false

	isBusyState.value = true
	return try {
		val success = if (isNewNote) createNote() else updateNote()
		if (success) withContext(Dispatchers.Main) { ShowSavedToast(2, null).invoke(this, null) }
		success
	} catch (e: Exception) {
		Logger.error("[NoteEditVM] 儲存失敗：${e.message}", logTag)
		withContext(Dispatchers.Main) { ShowSaveErrorToast(e)() }
		false
	} finally {
		// This is cleared even after an exception, so a failed save never blocks later ones.
		isBusyState.value = false
	}
}
