/*
 * Resume state for the static SSOAuthViewModel.runAuthorization. invokeSuspend saves the resumed
 * value and sets label's sign bit. It then calls runAuthorization with the owner, four nulls and
 * this object.
 */
package app.evbefen.viewmodels;

/** Suspended state of SSOAuthViewModel.runAuthorization. */
public final class RunAuthorizationContinuation extends m5.c_2 {
	public int label;
	public Object result;
	public final SSOAuthViewModel owner;

	public RunAuthorizationContinuation(SSOAuthViewModel sSOAuthViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		owner = sSOAuthViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return SSOAuthViewModel.runAuthorization(owner, null, null, null, null, this);
	}
}
