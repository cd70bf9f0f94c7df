/*
 * Saves a note for NoteEditViewModel2 in steps: refuse to overwrite a decryption-failed record,
 * refuse while a save is running, create or update the note, then show a success or failure
 * message on the main thread. The busyState flag is shared with the owner and marks a save in
 * progress.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * NoteEditViewModel.save 的 launch 區塊：拒絕覆寫解密失敗的預留位置項、
 * 避免重複儲存，依 isNew 建立或更新筆記，並於主執行緒回報結果。
 */
internal class SaveNoteJob(private val owner: NoteEditViewModel2) {
    /**
     * Returns true only when createNote or saveNote reports success; every refusal or exception
     * returns false.
     */
    suspend operator fun invoke(): Boolean {
        // Reject save: decryption-failed placeholder record cannot be overwritten
        val existingId = owner.noteId
        val existingFile =
            if (existingId != null) LocalFileMgr.getFile(existingId) else null
        if (existingFile?.toNoteItem()?.isDecFailed == true) {
            Logger.warning(
                "[NoteEditVM] 拒絕儲存解密失敗預留位置項 id=$existingId", owner.tag
            )
            return false
        }
        // 儲存進行中則忽略
        if (owner.busyState.value) return false
        // The finally block resets this flag on every path past this point, including exceptions.
        owner.busyState.value = true
        try {
            val result =
                if (owner.isNew) owner.createNote() else owner.saveNote()
            if (result) {
                withContext(Dispatchers.Main) {
                    SavedOkJob().run()
                }
            }
            return result
        } catch (e: Exception) {
            Logger.error("[NoteEditVM] 儲存失敗：${e.message}", owner.tag)
            withContext(Dispatchers.Main) {
                SaveFailureToastJob(e).run()
            }
            return false
        } finally {
            owner.busyState.value = false
        }
    }
}
