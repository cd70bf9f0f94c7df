/*
 * Coroutine body that resets a TicketViewModel's draft: the constructor captures the view model,
 * create() returns a fresh instance holding the same one for each continuation, invoke() builds
 * one and runs invokeSuspend() with Unit, and invokeSuspend() calls resetDraft() once and returns
 * Unit without suspending.
 */
package app.evbefen.ui3;

import app.evbefen.viewmodels.TicketViewModel;

public final class ClearStateCoroutine extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TicketViewModel $controller;

    public ClearStateCoroutine(TicketViewModel ticketViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$controller = ticketViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ClearStateCoroutine(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ClearStateCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.evbefen.ui6.R7.b(obj);
        this.$controller.resetDraft();
        return kotlin.Unit.INSTANCE;
    }
}
