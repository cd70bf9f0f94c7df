/*
 * Holds the resume state of TwoFAViewModel.createFromQr. Each resume stores the incoming value in
 * result and sets label's sign bit. It then calls the static createFromQr again with the owner,
 * null and this object.
 */
package app.evbefen.viewmodels;

/** Suspended state of TwoFAViewModel.createFromQr. */
public final class CreateFromQrContinuation extends m5.c_2 {
	public TwoFAViewModel sharedState;
	public int label;
	public Object result;
	public final TwoFAViewModel owner;

	public CreateFromQrContinuation(TwoFAViewModel twoFAViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		owner = twoFAViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return TwoFAViewModel.createFromQr(owner, null, this);
	}
}
