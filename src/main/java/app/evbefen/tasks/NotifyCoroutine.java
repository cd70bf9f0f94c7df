package app.evbefen.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import screens.AppScreens;
import screens.ResultChecks;

import androidx.compose.runtime.MutableIntState;

/**
 * Completes without suspending; every run passes the same message.
 */
public final class NotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Z $message;

    public NotifyCoroutine(MutableIntState message, Continuation continuation) {
        super(2, continuation);
        this.$message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyCoroutine(this.$message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.checkResult(result);
        // The message is handed to setIntState with 0 on every run.
        AppScreens.setIntState(0, this.$message);
        return Unit.INSTANCE;
    }
}
