package app.evbefen.ui;

import app.evbefen.viewmodels.PasswordListViewModel;

import app.evbefen.ui6.R7;

/**
 * Coroutine body that raises the list model's loading flag, reloads all items, then lowers the
 * flag.
 */
public final class ShowLoadingJob extends m5.i implements t5.e_2 {
    public final PasswordListViewModel $model;

    public ShowLoadingJob(PasswordListViewModel passwordListViewModel, k5.d_2 continuation) {
        super(2, continuation);
        this.$model = passwordListViewModel;
    }

    @Override
    public final k5.d_2 create(Object obj, k5.d_2 continuation) {
        return new ShowLoadingJob(this.$model, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh job through create with the same model and runs it
        // immediately.
        ShowLoadingJob job = (ShowLoadingJob) create((C5.w) scope, (k5.d_2) continuation);
        g5.p_2 unit = g5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l5.a_2 suspended = l5.a_2.COROUTINE_SUSPENDED;
        R7.b(obj);
        PasswordListViewModel model = this.$model;
        // The loading flag stays set while the items reload.
        F5.W_2 loading = model.loading;
        loading.j(null, Boolean.TRUE);
        // The reload runs to completion inside this call before the flag is cleared.
        model.reloadItems();
        loading.j(null, Boolean.FALSE);
        return g5.p_2.a;
    }
}
