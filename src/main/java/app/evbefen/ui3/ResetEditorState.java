/*
 * Clears two Compose state holders when a third, boolean one is true, as a coroutine body that
 * runs once per launch without suspending. create copies all three MutableState references into a
 * new instance for each continuation, and invoke chains create and invokeSuspend.
 */
package app.evbefen.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.evbefen.ui6.R7;
import androidx.compose.runtime.MutableState;

public final class ResetEditorState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState flag;
    public final MutableState valueField;
    public final MutableState textField;

    public ResetEditorState(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.flag = mutableState;
        this.valueField = mutableState2;
        this.textField = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetEditorState(this.flag, this.valueField, this.textField, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetEditorState) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        R7.b(result);
        // flag's value is cast to Boolean, so it must hold one. When it is true, valueField
        // becomes null and textField becomes the empty string, so text "abc" becomes "". When it
        // is false, both keep their values.
        if (((Boolean) this.flag.getValue()).booleanValue()) {
            this.valueField.setValue(null);
            this.textField.setValue("");
        }
        return Unit.INSTANCE;
    }
}
