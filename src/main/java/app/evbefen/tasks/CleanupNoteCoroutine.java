/*
 * Pops the navigation back stack once, but only when the note state holds null and the flag state
 * holds true at the moment the body runs. create copies the three captured references into a fresh
 * instance for each launch, and invoke runs that instance's body at once. The body makes no
 * suspending call, so it finishes in one pass and returns Unit.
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

public final class CleanupNoteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $flagFlow;
    public final MutableState $noteFlow;
    /**
     * Navigation controller whose back stack is popped when both conditions hold.
     */
    public final NavController $repository;

    public CleanupNoteCoroutine(NavController repository, MutableState noteFlow, MutableState flagFlow, Continuation continuation) {
        super(2, continuation);
        this.$repository = repository;
        this.$noteFlow = noteFlow;
        this.$flagFlow = flagFlow;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CleanupNoteCoroutine(this.$repository, this.$noteFlow, this.$flagFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CleanupNoteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(result);
        // Only when no note is loaded and the flag is set.
        if (this.$noteFlow.getValue() == null && (Boolean) this.$flagFlow.getValue()) {
            // Reached only for a null note and a true flag. The flag is cast and unboxed, so a
            // null flag value would throw instead of counting as false.
            this.$repository.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
