/*
 * Resume state for SSOAuthViewModel.authorizeAndRetry. Its fields include a start and an end time,
 * a session check, a legacy key, data and a file id. invokeSuspend sets only result and label,
 * then calls authorizeAndRetry on the held view model with itself.
 */
package app.evbefen.viewmodels;

/** Suspended state of SSOAuthViewModel.authorizeAndRetry. */
public final class SaveJob extends m5.c_2 {
	public long endTime;
	public long startTime;
	public SessionValidityCheck plugin;
	public SSOAuthViewModel owner;
	public LegacyShareKey legacyKey;
	public Object data;
	public int label;
	public Object result;
	public Object fileId;
	public final SSOAuthViewModel viewModel;

	public SaveJob(SSOAuthViewModel sSOAuthViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		viewModel = sSOAuthViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return viewModel.authorizeAndRetry(this);
	}
}
