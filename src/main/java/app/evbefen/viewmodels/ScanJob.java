/*
 * Resume state for ApReplaceController.startLocating. Every resume stores the incoming value, sets
 * label's sign bit and calls startLocating on the controller with null and this object.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.API;

/** Suspended state of ApReplaceController.startLocating. */
public final class ScanJob extends m5.c_2 {
	public ApReplaceController owner;
	public int label;
	public Object result;
	public API.AppScanInfo scanInfo;
	public final ApReplaceController controller;

	public ScanJob(ApReplaceController ApReplaceController, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		controller = ApReplaceController;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return controller.startLocating(null, this);
	}
}
