/*
 * Resume state for SSOAuthViewModel.encryptBindingData. Unlike the other resume objects, it
 * inspects the call's return value. A suspension marker goes back to the caller unchanged, and any
 * completed value is boxed before it is returned.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.API;

/** Suspended state of SSOAuthViewModel.encryptBindingData; boxes the result on completion. */
public final class ScanAppsJob extends m5.c_2 {
	public API.AppScanInfo scanInfo;
	public SSOAuthViewModel owner;
	public int label;
	public Object result;
	public final SSOAuthViewModel viewModel;

	public ScanAppsJob(SSOAuthViewModel sSOAuthViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		viewModel = sSOAuthViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		Object encryptBindingData = viewModel.encryptBindingData$evbefen(null, this);
		// Compares by identity with the coroutine-suspended marker. That marker must not be boxed,
		// or the caller would take it for a finished value.
		if (encryptBindingData == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return encryptBindingData;
		}
		return g5.KotlinKt.boxResult(encryptBindingData);
	}
}
