/*
 * Coroutine body that shows the same danger banner as ShowLoadFailed, "Failed to load password".
 * The text is localized through StringResources when an app context exists and shown in English
 * otherwise. create builds a fresh instance from the continuation alone, since no state is
 * captured, and invoke runs it and returns Unit.
 */
package app.evbefen.viewmodels;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.ui6.AppContextHolder;

import url.StringResources;

import android.content.Context;

public final class ShowLoadFailedToast extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public ShowLoadFailedToast(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        app.evbefen.ui6.R7.b(result);
        Context context = AppContextHolder.getContext();
        BannerManager.showDanger(context != null ? StringResources.getString(context, "Failed to load password") : "Failed to load password");
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ShowLoadFailedToast(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) p2;
        ShowLoadFailedToast invoke_result = (ShowLoadFailedToast) create((kotlinx.coroutines.CoroutineScope) p1, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is ignored; invoke returns Unit on every path that does not
        // throw.
        invoke_result.invokeSuspend(unit);
        return unit;
    }
}
