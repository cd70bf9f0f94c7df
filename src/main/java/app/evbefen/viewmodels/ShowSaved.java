/*
 * Coroutine body that posts a SUCCESS banner saying "Saved". The text is localized through
 * StringResources when an app context exists and shown in English otherwise. It uses addMessage
 * with a type, not showDanger. create makes a fresh stateless instance for the continuation, and
 * invoke runs it and returns Unit.
 */
package app.evbefen.viewmodels;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;
import app.evbefen.ui6.AppContextHolder;

import url.StringResources;

import android.content.Context;

public final class ShowSaved extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public ShowSaved(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        app.evbefen.ui6.R7.b(result);
        Context context = AppContextHolder.getContext();
        BannerManager.addMessage(context != null ? StringResources.getString(context, "Saved") : "Saved", BannerType.SUCCESS);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ShowSaved(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) p2;
        ShowSaved invoke_result = (ShowSaved) create((kotlinx.coroutines.CoroutineScope) p1, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is not used; invoke returns Unit on every path that does not
        // throw.
        invoke_result.invokeSuspend(unit);
        return unit;
    }
}
