/*
 * Coroutine body, built through create and run by invoke, that resets the alias verification entry
 * when a shared flag is set. If shouldClear holds true, it empties aliasInput and sets the view
 * model's code error state to false; otherwise it changes nothing. create copies all three
 * captured fields into each new instance, so every run sees the same state holders. The body never
 * suspends and always returns Unit.
 */
package app.evbefen.ui7;

import app.evbefen.ui6.R7;

import androidx.compose.runtime.MutableState;

import app.evbefen.viewmodels.VerifyCodeViewModel;

public final class ClearVerificationState extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final VerifyCodeViewModel viewModel;

    public final MutableState shouldClear;

    public final MutableState aliasInput;

    public ClearVerificationState(VerifyCodeViewModel viewModel, MutableState shouldClear, MutableState aliasInput, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.shouldClear = shouldClear;
        this.aliasInput = aliasInput;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        ClearVerificationState state = new ClearVerificationState(this.viewModel, this.shouldClear, this.aliasInput, continuation);
        return state;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        kotlin.coroutines.Continuation continuation2 = (kotlin.coroutines.Continuation) continuation;
        ClearVerificationState state = (ClearVerificationState) create((kotlinx.coroutines.CoroutineScope) element, continuation2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend in this class always returns Unit without suspending, so discarding its
        // result and returning Unit loses nothing.
        state.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(value);
        if (((Boolean) this.shouldClear.getValue()).booleanValue()) {
            this.aliasInput.setValue("");
            this.viewModel.getCodeErrorState().setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
