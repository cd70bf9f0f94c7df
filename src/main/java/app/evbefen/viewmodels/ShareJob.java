/*
 * Resume state for ApReplaceController.pairAndRequest. On resume it keeps the value as result,
 * sets the top bit of label and calls pairAndRequest$evbefen with null and itself.
 */
package app.evbefen.viewmodels;

/** Suspended state of ApReplaceController.pairAndRequest. */
public final class ShareJob extends m5.c_2 {
	public AppMatchCriteria criteria;
	public ApReplaceController owner;
	public int label;
	public Object result;
	public final ApReplaceController controller;

	public ShareJob(ApReplaceController ApReplaceController, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		controller = ApReplaceController;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return controller.pairAndRequest$evbefen(null, this);
	}
}
