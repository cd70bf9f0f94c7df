/*
 * Coroutine block that shows a danger banner saying the note failed to load, then returns Unit. It
 * never returns the suspension marker and keeps no state of its own. create ignores its value
 * argument and makes a new instance, and invoke runs that instance with Unit, so each call begins
 * from a fresh frame.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.ui6.AppContextHolder;
import app.evbefen.ui6.R7;
import url.StringResources;

public final class NoteLoadErrorToast extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {


    public NoteLoadErrorToast(int arity, kotlin.coroutines.Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        return new NoteLoadErrorToast(2, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NoteLoadErrorToast) this.create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b($result);
        AtomicLong lastShownAt = BannerManager.lastShownAt;
        Context context = AppContextHolder.getAppContext();
        // If no app context is available, the literal English message is shown instead of a
        // localized one.
        BannerManager.showDanger(context != null ? StringResources.localize(context, "Failed to load note") : "Failed to load note");
        return kotlin.Unit.INSTANCE;
    }
}
