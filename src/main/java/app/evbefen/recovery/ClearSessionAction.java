/*
 * Coroutine body that logs the user out. invoke builds a fresh instance through create and runs
 * invokeSuspend, which calls AppState.INSTANCE.logout(null, true) and finishes without suspending.
 */
package app.evbefen.recovery;

import app.evbefen.screens.AppState;

import app.evbefen.ui6.R7;

public final class ClearSessionAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public ClearSessionAction(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored, and the arity is always 2, whatever the constructor first
        // received.
        return new ClearSessionAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearSessionAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R7.b(obj);
        AppState.INSTANCE.logout(null, true);
        return kotlin.Unit.INSTANCE;
    }
}
