/*
 * Sets two integer states to 0 when the text state holds an empty string or the enabled state
 * holds true, and leaves them alone otherwise. The text and the flag are read when the body runs,
 * not when the coroutine is built. create copies all four state references into a new instance per
 * launch, and invoke runs the body immediately without suspending.
 */
package app.evbefen.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import screens.CoroutineUtils;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;

public final class ResetPromptCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $resetAction;
    public final MutableIntState $showAction;
    public final MutableState $enabledFlow;
    public final MutableState $textFlow;

    public ResetPromptCoroutine(MutableState textFlow, MutableState enabledFlow, MutableIntState resetAction, MutableIntState showAction, Continuation continuation) {
        super(2, continuation);
        this.$textFlow = textFlow;
        this.$enabledFlow = enabledFlow;
        this.$resetAction = resetAction;
        this.$showAction = showAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetPromptCoroutine(this.$textFlow, this.$enabledFlow, this.$resetAction, this.$showAction, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetPromptCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(result);
        MutableState state = this.$textFlow;
        // emptyText works as a boolean: it starts at 1 and drops to 0 for any non-empty text. Text
        // "ab" gives 0, so the flag then decides; text "" gives 1, so the reset happens regardless
        // of the flag.
        int emptyText = 1;
        // The state must hold a non-null String; calling length() on null would throw.
        if (((String) state.getValue()).length() != 0) {
            emptyText = 0;
        }
        // Reset when the text is empty or the flag is set.
        if (emptyText != 0 || (Boolean) this.$enabledFlow.getValue()) {
            this.$resetAction.setIntValue(0);
            this.$showAction.setIntValue(0);
        }
        return Unit.INSTANCE;
    }
}
