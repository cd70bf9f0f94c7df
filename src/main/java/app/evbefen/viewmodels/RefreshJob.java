/*
 * Resume state for NoteDetailViewModel.save. On resume it records the value in result and sets
 * label's sign bit. It then calls save on the held view model with itself.
 */
package app.evbefen.viewmodels;

/** Suspended state of NoteDetailViewModel.save. */
public final class RefreshJob extends m5.c_2 {
	public int label;
	public Object result;
	public final NoteDetailViewModel viewModel;

	public RefreshJob(NoteDetailViewModel noteDetailViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		viewModel = noteDetailViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return viewModel.save(this);
	}
}
