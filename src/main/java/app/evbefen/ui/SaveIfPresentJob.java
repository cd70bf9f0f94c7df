package app.evbefen.ui;

import app.evbefen.viewmodels.PswdDetailViewModel;

import app.evbefen.models.PswdItem;

import app.evbefen.ui6.R7;

/**
 * Coroutine body like PutItemJob, except that a null item makes it do nothing.
 */
public final class SaveIfPresentJob extends m5.i implements t5.e_2 {
    public final PswdItem $item;
    public final PswdDetailViewModel $repository;

    public SaveIfPresentJob(PswdDetailViewModel pswdDetailViewModel, PswdItem pswdItem, k5.d_2 continuation) {
        super(2, continuation);
        this.$item = pswdItem;
        this.$repository = pswdDetailViewModel;
    }

    @Override
    public final k5.d_2 create(Object obj, k5.d_2 continuation) {
        PswdItem pswdItem = this.$item;
        return new SaveIfPresentJob(this.$repository, pswdItem, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a fresh copy from create that carries the same item and model.
        SaveIfPresentJob job = (SaveIfPresentJob) create((C5.w) scope, (k5.d_2) continuation);
        g5.p_2 unit = g5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l5.a_2 suspended = l5.a_2.COROUTINE_SUSPENDED;
        R7.b(obj);
        PswdItem pswdItem = this.$item;
        // With no item, neither setItem nor reload runs, so the model keeps whatever item it
        // already had.
        if (pswdItem != null) {
            PswdDetailViewModel pswdDetailViewModel = this.$repository;
            pswdDetailViewModel.setItem(pswdItem);
            pswdDetailViewModel.reload(false);
        }
        return g5.p_2.a;
    }
}
