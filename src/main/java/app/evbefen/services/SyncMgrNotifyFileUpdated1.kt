package app.evbefen.services

import app.evbefen.models.LocalFile

// Emits the change event that matches the file's type.
internal fun notifyFileUpdated1(
    file: LocalFile,
    changes: LocalFileMgr.TypeChanges,
) {
    // Any other file type emits no event.
    when (file.type) {
        "password" -> WsMgr.emitEvent(WsEvent.PswdsChanged(changes))
        "2fa" -> WsMgr.emitEvent(WsEvent.TwoFAsChanged(changes))
        "note" -> WsMgr.emitEvent(WsEvent.NotesChanged(changes))
    }
}
