/*
 * Coroutine body that reacts to an expired alias verification. When isExpired holds true, it
 * navigates to the welcome route and posts an informational banner; when it is false, it does
 * nothing. create copies the captured NavController and state into each new instance, invoke
 * creates and runs that instance in one step, and the body always finishes without suspending.
 */
package app.evbefen.ui7;

import android.content.Context;

import app.evbefen.ui6.AppContextHolder;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;

import i18n.Translator;

import androidx.navigation.NavController;

import app.evbefen.ui6.R7;

import androidx.compose.runtime.MutableState;

public final class ExpiredVerificationHandler extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final NavController navController;

    public final MutableState isExpired;

    public ExpiredVerificationHandler(NavController navController, MutableState isExpired, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.navController = navController;
        this.isExpired = isExpired;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        ExpiredVerificationHandler handler = new ExpiredVerificationHandler(this.navController, this.isExpired, continuation);
        return handler;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        kotlin.coroutines.Continuation continuation2 = (kotlin.coroutines.Continuation) continuation;
        ExpiredVerificationHandler handler = (ExpiredVerificationHandler) create((kotlinx.coroutines.CoroutineScope) element, continuation2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(value);
        // isExpired is read once per run, so a later change only takes effect if the coroutine is
        // started again.
        if (((Boolean) this.isExpired.getValue()).booleanValue()) {
            // Navigation happens before the banner is queued; navigateWelcomeSecond is passed as
            // the options block for this navigate call.
            this.navController.navigate("welcome", WelcomeNavLambda.navigateWelcomeSecond);
            // The context is fetched when the body runs, so a missing one only affects translation
            // of the banner text, not the navigation.
            Context context = AppContextHolder.getAppContext();
            // Without an application context the message is shown untranslated
            BannerManager.addMessage(context != null ? Translator.translate(context, "Verification expired. Please verify your alias again.")
                    : "Verification expired. Please verify your alias again.", BannerType.INFO);
        }
        return kotlin.Unit.INSTANCE;
    }
}
