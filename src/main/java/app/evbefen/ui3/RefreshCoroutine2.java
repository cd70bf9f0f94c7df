/*
 * Coroutine body that asks a BackupViewModel to refresh its backup status: the constructor
 * captures the view model, create() returns a fresh instance holding the same one for each
 * continuation, invoke() builds one and runs invokeSuspend() with Unit, and invokeSuspend() calls
 * refreshBackupStatus() once and returns Unit without suspending.
 */
package app.evbefen.ui3;

import app.evbefen.viewmodels.BackupViewModel;

public final class RefreshCoroutine2 extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BackupViewModel service;

    public RefreshCoroutine2(BackupViewModel backupViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = backupViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RefreshCoroutine2(this.service, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshCoroutine2) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.evbefen.ui6.R7.b(obj);
        this.service.refreshBackupStatus();
        return kotlin.Unit.INSTANCE;
    }
}
