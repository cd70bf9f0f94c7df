package app.evbefen.ui3;

import app.evbefen.viewmodels.BackupViewModel;

/**
 * Coroutine body with no suspension point. Each start calls refreshBackupStatus once on the view
 * model held in service.
 */
public final class RefreshCoroutine2 extends m5.i implements t5.e_2 {
    public final BackupViewModel service;

    public RefreshCoroutine2(BackupViewModel backupViewModel, k5.d_2 continuation) {
        super(2, continuation);
        this.service = backupViewModel;
    }

    @Override
    public final k5.d_2 create(Object obj, k5.d_2 continuation) {
        return new RefreshCoroutine2(this.service, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshCoroutine2) create(coroutineScope, (k5.d_2) continuation)).invokeSuspend(g5.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l5.a_2 coroutineSingletons = l5.a_2.COROUTINE_SUSPENDED;
        app.evbefen.ui6.R7.b(obj);
        this.service.refreshBackupStatus();
        return g5.p_2.a;
    }
}
