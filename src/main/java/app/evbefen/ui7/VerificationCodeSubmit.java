/*
 * Coroutine body that moves from the welcome flow to code verification. When isSubmitting holds
 * true and the view model reports a sent code, it builds a verif_code route from the alias hint,
 * the alias type, whether the account is new or existing, and the display alias. It then navigates
 * there and sets codeSent back to false. If either flag is false, it skips everything. create
 * copies the captured fields into each new instance, and invoke runs that instance once without
 * suspending.
 */
package app.evbefen.ui7;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.net.Uri;

import androidx.navigation.NavController;

import routing.RouteBuilder;

import app.evbefen.ui6.R7;

import androidx.compose.runtime.MutableState;

import app.evbefen.viewmodels.WelcomeViewModel.Step;
import app.evbefen.viewmodels.WelcomeViewModel;

public final class VerificationCodeSubmit extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final WelcomeViewModel viewModel;

    public final NavController navController;

    public final MutableState isSubmitting;

    public VerificationCodeSubmit(WelcomeViewModel welcomeViewModel, NavController navController, MutableState isSubmitting, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = welcomeViewModel;
        this.navController = navController;
        this.isSubmitting = isSubmitting;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        VerificationCodeSubmit submit = new VerificationCodeSubmit(this.viewModel, this.navController, this.isSubmitting, continuation);
        return submit;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        kotlin.coroutines.Continuation continuation2 = (kotlin.coroutines.Continuation) continuation;
        VerificationCodeSubmit submit = (VerificationCodeSubmit) create((kotlinx.coroutines.CoroutineScope) element, continuation2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        submit.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(value);
        if (((Boolean) this.isSubmitting.getValue()).booleanValue()) {
            WelcomeViewModel viewModel = this.viewModel;
            if (((Boolean) viewModel.getCodeSent().getValue()).booleanValue()) {
                String aliasValue = (String) viewModel.getAliasHint().getValue();
                String typeValue = viewModel.aliasType(aliasValue);
                // Only the CREATE_ACCOUNT step yields new; every other step, including a null one,
                // yields existing.
                String aliasType = viewModel.getStep().getValue() == Step.CREATE_ACCOUNT ? "new" : "existing";
                String encodeValue = Uri.encode(aliasValue);
                String encodeAliasValue = Uri.encode(typeValue);
                String encodeAliasType = Uri.encode(aliasType);
                String encodeMaskedAlias = Uri.encode((String) viewModel.getDisplayAlias().getValue());
                String verifyRoute = RouteBuilder.routeWithArgs("verif_code/", encodeValue, "/", encodeAliasValue, "/")
                        .append(encodeAliasType).append("?maskedAlias=").append(encodeMaskedAlias).toString();
                this.navController.navigate(verifyRoute);
                // Resetting codeSent after navigating stops a later run, with isSubmitting still
                // true, from navigating a second time.
                viewModel.getCodeSent().setValue(Boolean.FALSE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
