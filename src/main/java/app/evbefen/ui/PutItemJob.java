/*
 * Coroutine body that hands a captured item to a captured PswdDetailViewModel and then reloads it;
 * create copies the captures into a job bound to a new continuation, and invoke runs that copy's
 * body at once.
 */
package app.evbefen.ui;

import app.evbefen.viewmodels.PswdDetailViewModel;

import app.evbefen.models.PswdItem;

import app.evbefen.ui6.R7;

public final class PutItemJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PswdDetailViewModel $repository;
    public final PswdItem $item;

    public PutItemJob(PswdDetailViewModel pswdDetailViewModel, PswdItem pswdItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = pswdDetailViewModel;
        this.$item = pswdItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PutItemJob(this.$repository, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs on a fresh copy, so this instance's captures are reused unchanged; the body gets
        // Unit as its input and Unit is returned.
        PutItemJob job = (PutItemJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(obj);
        PswdDetailViewModel pswdDetailViewModel = this.$repository;
        PswdItem item = this.$item;
        // Unlike SaveIfPresentJob, the item goes to setItem without a null check.
        pswdDetailViewModel.setItem(item);
        pswdDetailViewModel.reload(false);
        return kotlin.Unit.INSTANCE;
    }
}
