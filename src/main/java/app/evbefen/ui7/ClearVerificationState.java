package app.evbefen.ui7;

import app.evbefen.ui6.R7;

import u0.V_2;

import app.evbefen.viewmodels.VerifyCodeViewModel;

/**
 * When shouldClear is true, this empties the alias input and resets the view model's alias error.
 */
public final class ClearVerificationState extends m5.i implements t5.e_2 {

    public final VerifyCodeViewModel viewModel;

    public final V_2 shouldClear;

    public final V_2 aliasInput;

    public ClearVerificationState(VerifyCodeViewModel viewModel, V_2 shouldClear, V_2 aliasInput, k5.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.shouldClear = shouldClear;
        this.aliasInput = aliasInput;
    }

    @Override
    public final k5.d_2 create(Object value, k5.d_2 continuation) {
        ClearVerificationState state = new ClearVerificationState(this.viewModel, this.shouldClear, this.aliasInput, continuation);
        return state;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        k5.d_2 continuation2 = (k5.d_2) continuation;
        // The body runs once per invoke without suspending, and the result is always unit.
        ClearVerificationState state = (ClearVerificationState) create((C5.w) element, continuation2);
        g5.p_2 unit = g5.p_2.a;
        state.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        l5.a_2 coroutineSuspended = l5.a_2.COROUTINE_SUSPENDED;
        R7.b(value);
        // When the flag is false, both the input and the error are left unchanged.
        if (((Boolean) this.shouldClear.getValue()).booleanValue()) {
            // The input is set to an empty string, not null.
            this.aliasInput.setValue("");
            this.viewModel.aliasError.j(null, Boolean.FALSE);
        }
        return g5.p_2.a;
    }
}
