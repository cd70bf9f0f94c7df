/*
 * Coroutine body that acts when showSelection holds true: it navigates to a select_safe_id route
 * carrying the view model's display alias, then clears the view model's prompts. When the flag is
 * false, it does nothing. create copies the captured controller, view model and state into each
 * new instance, and invoke runs that instance once without suspending.
 */
package app.evbefen.ui7;

import android.net.Uri;

import androidx.navigation.NavController;

import routing.RouteBuilder;

import app.evbefen.ui6.R7;

import androidx.compose.runtime.MutableState;

import app.evbefen.viewmodels.VerifyCodeViewModel;

public final class SafeIdNavigation extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final NavController navController;

    public final VerifyCodeViewModel viewModel;

    public final MutableState showSelection;

    public SafeIdNavigation(NavController navController, VerifyCodeViewModel viewModel, MutableState showSelection, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.navController = navController;
        this.viewModel = viewModel;
        this.showSelection = showSelection;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        SafeIdNavigation navigation = new SafeIdNavigation(this.navController, this.viewModel, this.showSelection, continuation);
        return navigation;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        kotlin.coroutines.Continuation continuation2 = (kotlin.coroutines.Continuation) continuation;
        SafeIdNavigation navigation = (SafeIdNavigation) create((kotlinx.coroutines.CoroutineScope) element, continuation2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        navigation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(value);
        if (((Boolean) this.showSelection.getValue()).booleanValue()) {
            VerifyCodeViewModel viewModel = this.viewModel;
            // Uri.encode escapes '/', '+', '@' and spaces, so the alias stays a single path
            // segment; for example, +1 555 becomes %2B1%20555.
            String route = RouteBuilder.route("select_safe_id/", Uri.encode(viewModel.getDisplayAlias()));
            this.navController.navigate(route, WelcomeNavLambda.navigateWelcomeFourth);
            // Prompts are cleared only after navigation returns, and showSelection itself is left
            // as it is.
            viewModel.clearPrompts();
        }
        return kotlin.Unit.INSTANCE;
    }
}
