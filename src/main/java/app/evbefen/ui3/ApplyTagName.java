/*
 * Copies a tag's name into a Compose state holder unless a boolean state blocks it, as a coroutine
 * body that completes in one step. create makes a fresh instance over the same tag and both
 * MutableState objects for each new continuation. invoke runs create and then invokeSuspend.
 */
package app.evbefen.ui3;

import app.evbefen.services.Tag;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.evbefen.ui6.R7;
import androidx.compose.runtime.MutableState;

public final class ApplyTagName extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Tag tag;
    public final MutableState nameFlag;
    public final MutableState nameValue;

    public ApplyTagName(Tag tag, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.tag = tag;
        this.nameFlag = mutableState;
        this.nameValue = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.nameFlag;
        MutableState mutableState2 = this.nameValue;
        return new ApplyTagName(this.tag, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyTagName) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        R7.b(result);
        // nameFlag must hold a Boolean because its value is cast and unboxed. When it is true,
        // nothing is written; when it is false, nameValue receives tag.getName().
        if (!((Boolean) this.nameFlag.getValue()).booleanValue()) {
            String name = this.tag.getName();
            this.nameValue.setValue(name);
        }
        return Unit.INSTANCE;
    }
}
