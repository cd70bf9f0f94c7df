/*
 * Runs a single key deletion on a UserDeletionTask as a coroutine body: invokeSuspend calls
 * deleteKey with the captured key and returns Unit, with no suspension point of its own. create
 * copies the task and key into a new instance for each continuation, so every launch deletes the
 * same key.
 */
package app.evbefen.ui3;

import app.evbefen.viewmodels.UserDeletionTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.evbefen.ui6.R7;

public final class DeleteKeyEntry extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserDeletionTask repository;
    public final String key;

    public DeleteKeyEntry(UserDeletionTask userDeletionTask, String str, Continuation continuation) {
        super(2, continuation);
        this.repository = userDeletionTask;
        this.key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteKeyEntry(this.repository, this.key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteKeyEntry) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        R7.b(result);
        // No null or blank check happens before the call, so the key reaches deleteKey exactly as
        // captured.
        this.repository.deleteKey(this.key);
        return Unit.INSTANCE;
    }
}
