/*
 * Coroutine body that pops the NavController's back stack when a captured MutableState holds true;
 * create rebuilds it with the same controller and state around a new continuation, and invoke runs
 * it at once.
 */
package app.evbefen.ui;

import app.evbefen.ui6.R7;

public final class ShowIfTrueJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.navigation.NavController $owner;
    public final androidx.compose.runtime.MutableState $flagState;

    public ShowIfTrueJob(androidx.navigation.NavController owner, androidx.compose.runtime.MutableState flagState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$owner = owner;
        this.$flagState = flagState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowIfTrueJob(this.$owner, this.$flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowIfTrueJob job = (ShowIfTrueJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(obj);
        // The state's value is cast to Boolean and unboxed, so it must hold a non-null Boolean; on
        // false nothing happens, on true one back stack entry is popped.
        if ((Boolean) this.$flagState.getValue()) {
            this.$owner.popBackStack();
        }
        return kotlin.Unit.INSTANCE;
    }
}
