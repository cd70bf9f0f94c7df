/*
 * Coroutine body that sets the shared MutableState flag to true and finishes without suspending.
 * invoke builds a fresh instance through create, carrying the same flag, then runs invokeSuspend
 * with Unit. Each launch therefore has its own continuation but writes the one state object.
 */
package app.evbefen.passwordgen;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class EnableFlagJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState flag;

    public EnableFlagJob(MutableState flag, Continuation continuation) {
        super(2, continuation);
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EnableFlagJob(this.flag, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EnableFlagJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown here, before the flag is touched, so the flag
        // only turns true on a normal start.
        ResultKt.throwOnFailure(result);
        this.flag.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
