/*
 * Coroutine block that applies a remote update to a NoteEditViewModel2, but only when TrustMgr
 * allows the merge for the update's trust verdict and file id. On success it writes selectedId as
 * both the saved and the displayed content. If the update carries a title, it sets the displayed
 * and saved title too, then returns TRUE. Otherwise it changes nothing and returns FALSE. create
 * rebuilds the block from the same update, view model and selectedId.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.RemoteUpdate;
import app.evbefen.services.TrustMgr;

import app.evbefen.ui6.R7;

public final class RemoteMergeAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemoteUpdate update;
    public final NoteEditViewModel2 viewModel;
    public final String selectedId;


    public RemoteMergeAction(RemoteUpdate update, NoteEditViewModel2 viewModel, String selectedId, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.update = update;
        this.viewModel = viewModel;
        this.selectedId = selectedId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        NoteEditViewModel2 owner = this.viewModel;
        String id = this.selectedId;
        RemoteMergeAction action = new RemoteMergeAction(this.update, owner, id, $completion);
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RemoteMergeAction) this.create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b($result);
        if (TrustMgr.INSTANCE.mergeAllowed(this.update.getTrustVerdict(), this.update.getFileId())) {
            NoteEditViewModel2 owner = this.viewModel;
            String content = this.selectedId;
            // Saved content is written before contentState, so an observer reacting to the new
            // contentState value already finds lastSavedContent equal to it.
            owner.lastSavedContent = content;
            owner.contentState.setValue(content);
            String newTitle = this.update.getNewTitle();
            // A null title leaves the current title untouched; only the content is replaced.
            if (newTitle != null) {
                NoteEditViewModel2 titleOwner = this.viewModel;
                kotlinx.coroutines.flow.MutableStateFlow titleState = titleOwner.titleState;
                titleState.setValue(newTitle);
                titleOwner.lastSavedTitle = newTitle;
            }

            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
}
