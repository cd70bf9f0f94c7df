/*
 * Loads one note for NoteDetailViewModel by decrypting its local file when key and data exist; a
 * forced run with no usable file instead clears state and flags an error, and a non-forced run may
 * then fetch the note remotely. enabledCheck is tested again before each stage.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.WsMgr

class FileSyncCoroutine(val enabledCheck: () -> Boolean, val syncer: NoteDetailViewModel, val force: Boolean, val generation: Long) {
    suspend fun run() {
        try {
            if(enabledCheck()) {
                val file = LocalFileMgr.getFile(syncer.noteId)
                var localReady = false
                val filekey = file?.dataFilekey?.copyOf()
                val encData = file?.dataEnc?.copyOf()
                if(file != null && filekey != null && encData != null) {
                    val cancelled = syncer.createSnapshotRequest(enabledCheck)
                    localReady = syncer.decryptNote(file.ver, filekey, encData, file.sharePerm != null, true, cancelled)
                    if(!cancelled()) {
                        return
                    }
                } else if(force) {
                    syncer.clearState()
                    syncer.versionState.value = file?.ver ?: ""
                    syncer.errorState.value = true
                }
                // Local decryption succeeded and the socket is connected, so a non-forced run ends
                // here without a remote fetch.
                if(localReady && WsMgr.isConnected()) {
                    if(!force) return
                }
                // Forced runs never fetch remotely; they only redo local decryption or report the
                // error state.
                if(!force && enabledCheck()) {
                    syncer.fetchRemoteNote(enabledCheck)
                }
            }
        } finally {
            // Only the most recent request may reset the loading state
            if(generation == syncer.requestId) {
                syncer.loadingState.value = false
                syncer.loadJob = null
            }
        }
    }
}
