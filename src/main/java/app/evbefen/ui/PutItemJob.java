package app.evbefen.ui;

import app.evbefen.viewmodels.PswdDetailViewModel;

import app.evbefen.models.PswdItem;

import app.evbefen.ui6.R7;

/**
 * Coroutine body that installs an item in the detail model and then reloads it.
 */
public final class PutItemJob extends m5.i implements t5.e_2 {
    public final PswdDetailViewModel $repository;
    public final PswdItem $item;

    public PutItemJob(PswdDetailViewModel pswdDetailViewModel, PswdItem pswdItem, k5.d_2 continuation) {
        super(2, continuation);
        this.$repository = pswdDetailViewModel;
        this.$item = pswdItem;
    }

    @Override
    public final k5.d_2 create(Object obj, k5.d_2 continuation) {
        return new PutItemJob(this.$repository, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a fresh copy from create with the same model and item.
        PutItemJob job = (PutItemJob) create((C5.w) scope, (k5.d_2) continuation);
        g5.p_2 unit = g5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l5.a_2 suspended = l5.a_2.COROUTINE_SUSPENDED;
        R7.b(obj);
        PswdDetailViewModel pswdDetailViewModel = this.$repository;
        PswdItem item = this.$item;
        // setItem runs before reload(false). Unlike SaveIfPresentJob, this passes a null item
        // straight through.
        pswdDetailViewModel.setItem(item);
        pswdDetailViewModel.reload(false);
        return g5.p_2.a;
    }
}
