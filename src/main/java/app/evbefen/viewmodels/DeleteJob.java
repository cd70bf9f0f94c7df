/*
 * Resume state for SSOAuthViewModel.loadScanInfo. On each resume it saves the incoming value as
 * result and sets the top bit of label. It then calls loadScanInfo on the held view model with
 * itself.
 */
package app.evbefen.viewmodels;

/** Suspended state of SSOAuthViewModel.loadScanInfo. */
public final class DeleteJob extends m5.c_2 {
	public SSOAuthViewModel owner;
	public long fileId;
	public int label;
	public Object result;
	public final SSOAuthViewModel viewModel;

	public DeleteJob(SSOAuthViewModel sSOAuthViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		viewModel = sSOAuthViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return viewModel.loadScanInfo(this);
	}
}
