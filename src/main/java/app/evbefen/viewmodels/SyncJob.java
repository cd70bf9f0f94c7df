/*
 * Resume state for the static NoteDetailViewModel.fetchRemoteNote. invokeSuspend stores the
 * resumed value and sets label's sign bit. It then calls fetchRemoteNote with the held view model,
 * null and this object.
 */
package app.evbefen.viewmodels;

/** Suspended state of NoteDetailViewModel.fetchRemoteNote. */
public final class SyncJob extends m5.c_2 {
	public kotlin.jvm.functions.Function0 callback;
	public NoteDetailViewModel owner;
	public int label;
	public Object result;
	public final NoteDetailViewModel viewModel;

	public SyncJob(NoteDetailViewModel noteDetailViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		viewModel = noteDetailViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return NoteDetailViewModel.fetchRemoteNote(viewModel, null, this);
	}
}
