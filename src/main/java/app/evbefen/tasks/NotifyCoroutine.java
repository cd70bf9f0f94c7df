/*
 * Writes 0 into a captured Compose integer state each time the coroutine runs, whatever value the
 * state held before. create builds a fresh instance around the same state for every launch, and
 * invoke runs the body immediately; the body never suspends and returns Unit.
 */
package app.evbefen.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import screens.CoroutineUtils;

import androidx.compose.runtime.MutableIntState;

public final class NotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Integer state this coroutine clears; it is the same object the creator passed in, so the
     * write lands in the creator's state.
     */
    public final MutableIntState $message;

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
        CoroutineUtils.checkResult(result);
        // The message state is set to 0 on every run.
        this.$message.setIntValue(0);
        return Unit.INSTANCE;
    }
}
