/*
 * invoke copies the NavController and the state into a fresh instance through create and then runs
 * the body once. The flag is read a single time per run, so a later change to isLoggedOut has no
 * effect until the body is launched again.
 */
package app.evbefen.recovery;

import app.evbefen.ui6.R7;

/**
 * Coroutine body that returns to the graph's start destination only when isLoggedOut holds true.
 */
public final class ExpiredSessionAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.navigation.NavController navController;
    public final androidx.compose.runtime.MutableState isLoggedOut;

    public ExpiredSessionAction(androidx.navigation.NavController controller, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.navController = controller;
        this.isLoggedOut = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ExpiredSessionAction(this.navController, this.isLoggedOut, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExpiredSessionAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R7.b(obj);
        if (((Boolean) this.isLoggedOut.getValue()).booleanValue()) {
            // Passing false keeps the start destination itself on the back stack and removes only
            // what is above it; the returned boolean is ignored.
            this.navController.popBackStack(this.navController.getGraph().getStartDestinationId(), false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
