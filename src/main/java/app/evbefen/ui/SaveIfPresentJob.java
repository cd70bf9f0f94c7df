/*
 * Coroutine body that gives a captured PswdItem to a captured PswdDetailViewModel and reloads it,
 * but only when the item is non-null; create rebuilds the job around a new continuation and invoke
 * runs it at once.
 */
package app.evbefen.ui;

import app.evbefen.viewmodels.PswdDetailViewModel;

import app.evbefen.models.PswdItem;

import app.evbefen.ui6.R7;

public final class SaveIfPresentJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PswdItem $item;
    public final PswdDetailViewModel $repository;

    /**
     * The view model comes first here although the item field is declared first; create passes
     * them back in this constructor order.
     */
    public SaveIfPresentJob(PswdDetailViewModel pswdDetailViewModel, PswdItem pswdItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$item = pswdItem;
        this.$repository = pswdDetailViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PswdItem pswdItem = this.$item;
        return new SaveIfPresentJob(this.$repository, pswdItem, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveIfPresentJob job = (SaveIfPresentJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(obj);
        PswdItem pswdItem = this.$item;
        // A null item skips both calls, so the view model keeps its current item and no reload
        // happens.
        if (pswdItem != null) {
            PswdDetailViewModel pswdDetailViewModel = this.$repository;
            pswdDetailViewModel.setItem(pswdItem);
            pswdDetailViewModel.reload(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
