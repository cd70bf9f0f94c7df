/*
 * Resume state for ApReplaceController.deleteOld. Each resume stores the value in result and sets
 * the sign bit of label. It then calls deleteOld on the controller with null and this object.
 */
package app.evbefen.viewmodels;

/** Suspended state of ApReplaceController.deleteOld. */
public final class RevokeJob extends m5.c_2 {
	public AppMatchCriteria criteria;
	public ApReplaceController owner;
	public int label;
	public Object result;
	public final ApReplaceController controller;

	public RevokeJob(ApReplaceController ApReplaceController, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		controller = ApReplaceController;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return controller.deleteOld(null, this);
	}
}
