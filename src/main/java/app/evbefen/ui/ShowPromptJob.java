/*
 * Coroutine body that pops the NavController's back stack only when a captured item state is empty
 * and a flag state holds true; create rebuilds it around a new continuation and invoke runs it at
 * once.
 */
package app.evbefen.ui;

import app.evbefen.models.PswdItem;

import app.evbefen.ui6.R7;

public final class ShowPromptJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.navigation.NavController $owner;
    public final androidx.compose.runtime.MutableState $itemState;
    public final androidx.compose.runtime.MutableState $flagState;

    public ShowPromptJob(androidx.navigation.NavController owner, androidx.compose.runtime.MutableState itemState, androidx.compose.runtime.MutableState flagState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$owner = owner;
        this.$itemState = itemState;
        this.$flagState = flagState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowPromptJob(this.$owner, this.$itemState, this.$flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowPromptJob job = (ShowPromptJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(obj);
        // The && short-circuits, so the flag is read only when the item is null; a non-null item
        // blocks the pop whatever the flag says, and a null flag value would throw
        // NullPointerException on unboxing.
        if ((PswdItem) this.$itemState.getValue() == null && (Boolean) this.$flagState.getValue()) {
            this.$owner.popBackStack();
        }
        return kotlin.Unit.INSTANCE;
    }
}
