/*
 * Coroutine block bound to one NoteEditViewModel2. When run, it passes the view model's last saved
 * title to PendingRemoteWins.notifyReplaced and returns Unit. create copies the captured view
 * model into a fresh instance, and invoke runs that instance. Each call therefore reads the title
 * at the moment it runs, not when the block was built.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.PendingRemoteWins;

import app.evbefen.ui6.R7;

public final class PendingWinNotifier extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final NoteEditViewModel2 viewModel;


    public PendingWinNotifier(NoteEditViewModel2 viewModel2, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        return new PendingWinNotifier(this.viewModel, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PendingWinNotifier) this.create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b($result);
        PendingRemoteWins.INSTANCE.notifyReplaced(this.viewModel.getLastSavedTitle());
        return kotlin.Unit.INSTANCE;
    }
}
