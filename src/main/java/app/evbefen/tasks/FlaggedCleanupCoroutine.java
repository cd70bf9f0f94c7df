/*
 * Pops the navigation back stack once when the captured flag state holds true at the time the body
 * runs, and does nothing otherwise. Each launch goes through create, which builds a new instance
 * from the same controller and flag, and invoke then runs its body, which makes no suspending call
 * and returns Unit.
 */
package app.evbefen.tasks;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import screens.CoroutineUtils;

import androidx.compose.runtime.MutableState;

public final class FlaggedCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $flag;
    public final NavController $repository;

    public FlaggedCleanupCoroutine(NavController repository, MutableState flag, Continuation continuation) {
        super(2, continuation);
        this.$repository = repository;
        this.$flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlaggedCleanupCoroutine(this.$repository, this.$flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlaggedCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(result);
        // The value is cast to Boolean and unboxed, so the state must hold a non-null Boolean; a
        // null would throw a NullPointerException.
        if ((Boolean) this.$flag.getValue()) {
            this.$repository.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
