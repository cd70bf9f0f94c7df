package app.evbefen.viewmodels;

import app.evbefen.services.RemoteUpdate;
import app.evbefen.services.TrustMgr;

import app.evbefen.ui6.R7;

/**
 * Applies a remote update to the view model, but only if TrustMgr allows the merge for the
 * update's verdict and file id.
 */
public final class RemoteMergeAction extends m5.i implements t5.e_2 {
    public final RemoteUpdate update;
    public final NoteEditViewModel2 viewModel;
    public final String selectedId;


    public RemoteMergeAction(RemoteUpdate update, NoteEditViewModel2 viewModel, String selectedId, k5.d_2 $completion) {
        super(2, $completion);
        this.update = update;
        this.viewModel = viewModel;
        this.selectedId = selectedId;
    }

    @Override
    public final k5.d_2 create(Object value, k5.d_2 $completion) {
        // The value argument is ignored. The copy keeps the same update, view model and id.
        NoteEditViewModel2 owner = this.viewModel;
        String id = this.selectedId;
        RemoteMergeAction action = new RemoteMergeAction(this.update, owner, id, $completion);
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RemoteMergeAction) this.create((C5.w) p1, (k5.d_2) p2)).invokeSuspend(g5.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        l5.a_2 coroutineSuspended = l5.a_2.COROUTINE_SUSPENDED;
        R7.b($result);
        // Returns TRUE when the update is applied and FALSE when it is rejected. A rejected update
        // changes nothing.
        if (TrustMgr.INSTANCE.mergeAllowed(this.update.getTrustVerdict(), this.update.getFileId())) {
            NoteEditViewModel2 owner = this.viewModel;
            String content = this.selectedId;
            // selectedId is written as the content. The saved copy is set before the shown
            // content, so the two agree once the content is published.
            owner.lastSavedContent = content;
            owner.contentState.i(content);
            String newTitle = this.update.getNewTitle();
            // A null title leaves both the shown title and the saved title as they were.
            if (newTitle != null) {
                NoteEditViewModel2 titleOwner = this.viewModel;
                F5.W_2 titleState = titleOwner.titleState;
                titleState.j(null, newTitle);
                titleOwner.lastSavedTitle = newTitle;
            }

            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
}
