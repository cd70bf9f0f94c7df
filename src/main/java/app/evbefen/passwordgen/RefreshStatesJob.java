/*
 * Coroutine body that regenerates a password into shared Compose state. It holds seven state
 * objects, one of them an int state, and on each run hands all of them in the same order to
 * GeneratePasswordCallKt.generatePasswordInto. invoke creates a fresh instance with the same
 * references through create and runs invokeSuspend once with Unit. Every launch therefore writes
 * into the same state objects.
 */
package app.evbefen.passwordgen;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class RefreshStatesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState inputState;
    public final MutableState resultState;
    public final MutableIntState mode;
    public final MutableState query;
    public final MutableState count;
    public final MutableState selection;
    public final MutableState focus;

    public RefreshStatesJob(MutableState inputState, MutableState resultState, MutableIntState mode, MutableState query, MutableState count, MutableState selection, MutableState focus, Continuation continuation) {
        super(2, continuation);
        this.inputState = inputState;
        this.resultState = resultState;
        this.mode = mode;
        this.query = query;
        this.count = count;
        this.selection = selection;
        this.focus = focus;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshStatesJob(this.inputState, this.resultState, this.mode, this.query, this.count, this.selection, this.focus, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RefreshStatesJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before any state is touched.
        ResultKt.throwOnFailure(result);
        // The argument order must match generatePasswordInto's parameters. The state objects
        // themselves are passed, not their current values, so the callee gets the live holders
        // rather than snapshots.
        GeneratePasswordCallKt.generatePasswordInto(this.inputState, this.resultState, this.mode, this.query, this.count, this.selection, this.focus);
        return Unit.INSTANCE;
    }
}
