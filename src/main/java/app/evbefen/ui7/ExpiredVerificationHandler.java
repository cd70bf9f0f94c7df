package app.evbefen.ui7;

import android.content.Context;

import app.evbefen.ui6.AppContextHolder;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;

import i18n.Translator;

import j2.E_2;

import app.evbefen.ui6.R7;

import u0.V_2;

/**
 * Coroutine body. When the expired flag is set, it navigates to the welcome route with
 * ErrorKind.EXPIRED and then posts an info banner.
 */
public final class ExpiredVerificationHandler extends m5.i implements t5.e_2 {

    public final E_2 navController;

    public final V_2 isExpired;

    public ExpiredVerificationHandler(E_2 navController, V_2 isExpired, k5.d_2 continuation) {
        super(2, continuation);
        this.navController = navController;
        this.isExpired = isExpired;
    }

    @Override
    public final k5.d_2 create(Object value, k5.d_2 continuation) {
        ExpiredVerificationHandler handler = new ExpiredVerificationHandler(this.navController, this.isExpired, continuation);
        return handler;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        k5.d_2 continuation2 = (k5.d_2) continuation;
        // The body runs once, straight through, and the result is always unit, never a suspension
        // marker.
        ExpiredVerificationHandler handler = (ExpiredVerificationHandler) create((C5.w) element, continuation2);
        g5.p_2 unit = g5.p_2.a;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        l5.a_2 coroutineSuspended = l5.a_2.COROUTINE_SUSPENDED;
        R7.b(value);
        // The flag is read once per run. When it is false, there is no navigation and no banner.
        if (((Boolean) this.isExpired.getValue()).booleanValue()) {
            this.navController.m("welcome", ErrorKind.EXPIRED);
            Context context = AppContextHolder.getAppContext();
            // Without an application context the message is shown untranslated
            BannerManager.addMessage(context != null ? Translator.translate(context, "Verification expired. Please verify your alias again.")
                    : "Verification expired. Please verify your alias again.", BannerType.INFO);
        }
        return g5.p_2.a;
    }
}
