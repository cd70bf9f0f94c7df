/*
 * Resume state for ApReplaceController.confirmReplace. Each resume stores the incoming value as
 * result and sets label's sign bit. It then calls confirmReplace on the held controller with
 * itself.
 */
package app.evbefen.viewmodels;

/** Suspended state of ApReplaceController.confirmReplace. */
public final class PairJob extends m5.c_2 {
	public AppMatchCriteria criteria;
	public ApReplaceController owner;
	public int label;
	public Object result;
	public final ApReplaceController controller;

	public PairJob(ApReplaceController ApReplaceController, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		controller = ApReplaceController;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return controller.confirmReplace(this);
	}
}
