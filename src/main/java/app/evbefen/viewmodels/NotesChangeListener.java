/*
 * Collects socket events and refreshes the owning NoteDetailViewModel when an event concerns its
 * note. SharePermUpdated always triggers a reload from the local file. NotesChanged triggers one
 * only when the updated ids include this note's id. ShareRevoked sets the syncing state to true
 * once the local file is gone. Other events are ignored.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.LocalFileMgr;
import app.evbefen.services.WsEvent;

/** Reacts to socket events that touch the note shown by a NoteDetailViewModel. */
public final class NotesChangeListener implements kotlinx.coroutines.flow.FlowCollector {
	public final NoteDetailViewModel owner;

	public NotesChangeListener(NoteDetailViewModel noteDetailViewModel) {
		owner = noteDetailViewModel;
	}

	@Override
	public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
		NoteDetailViewModel noteDetailViewModel;
		WsEvent wsEvent = (WsEvent) obj;
		if (wsEvent instanceof WsEvent.NotesChanged) {
			// Membership is checked against the owner's current note id, so edits to other notes
			// are skipped without a reload.
			if (((WsEvent.NotesChanged) wsEvent).getChanges().getUpdated().contains(owner.getNoteId())) {
				owner.refreshFromLocalFile();
			}
		} else if (wsEvent instanceof WsEvent.SharePermUpdated) {
			owner.refreshFromLocalFile();
		} else if ((wsEvent instanceof WsEvent.ShareRevoked) && LocalFileMgr.INSTANCE.getFile(owner.getNoteId()) == null) {
			noteDetailViewModel = owner;
			kotlinx.coroutines.flow.MutableStateFlow mutableFlag = noteDetailViewModel.getSyncingState();
			Object obj2 = Boolean.TRUE;
			mutableFlag.setValue(obj2);
		}
		return kotlin.Unit.INSTANCE;
	}
}
