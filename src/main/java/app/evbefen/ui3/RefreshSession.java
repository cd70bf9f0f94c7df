/*
 * A coroutine body that calls refreshBackupStatus on a captured BackupViewModel and returns Unit
 * in one pass, with no suspension point of its own. create builds a new instance over the same
 * view model for each continuation, and invoke runs create followed by invokeSuspend, so each
 * launch triggers exactly one refresh.
 */
package app.evbefen.ui3;

import app.evbefen.viewmodels.BackupViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.evbefen.ui6.R7;

public final class RefreshSession extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupViewModel service;

    public RefreshSession(BackupViewModel backupViewModel, Continuation continuation) {
        super(2, continuation);
        this.service = backupViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshSession(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshSession) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        R7.b(result);
        this.service.refreshBackupStatus();
        return Unit.INSTANCE;
    }
}
