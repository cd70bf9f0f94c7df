/*
 * Coroutine body that reloads a PasswordListViewModel's items while raising its loading StateFlow;
 * create rebuilds the job for a new continuation and invoke runs the copy's body at once,
 * returning Unit.
 */
package app.evbefen.ui;

import app.evbefen.viewmodels.PasswordListViewModel;

import app.evbefen.ui6.R7;

public final class ShowLoadingJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PasswordListViewModel $model;

    public ShowLoadingJob(PasswordListViewModel passwordListViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$model = passwordListViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowLoadingJob(this.$model, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowLoadingJob job = (ShowLoadingJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(obj);
        // The flag is written through setValue on the view model's own StateFlow, so collectors of
        // model.loading see both changes made here.
        PasswordListViewModel model = this.$model;
        // The loading flag stays set while the items reload.
        kotlinx.coroutines.flow.MutableStateFlow loading = model.loading;
        // reloadItems returns before the flag is cleared; if it throws, the FALSE write is skipped
        // and loading stays TRUE.
        loading.setValue(Boolean.TRUE);
        model.reloadItems();
        loading.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
