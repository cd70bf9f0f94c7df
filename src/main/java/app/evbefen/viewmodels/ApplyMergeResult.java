/*
 * Coroutine body that applies a three-way merge result from a remote update to a password edit
 * view model. It first asks TrustMgr.mergeAllowed about the update's trust verdict and file id,
 * and returns FALSE before touching any state if that refuses. Otherwise it stores the captured
 * username, password and note as the view model's base values. It then fills the edit states from
 * the merged content when that deserializes, and posts a banner that says whether conflicts
 * remain. The Boolean result tells the caller whether the update was applied.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;
import app.evbefen.services.DiffMerger;
import app.evbefen.services.LineDiff;
import app.evbefen.services.Logger;
import app.evbefen.services.RemoteUpdate;
import app.evbefen.services.TrustMgr;
import app.evbefen.ui6.AppContextHolder;

import url.StringResources;

public final class ApplyMergeResult extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemoteUpdate update;
    public final PswdEditViewModel viewModel;
    public final String username;
    public final String password;
    public final String note;
    /**
     * Merge output: its content is deserialized into the edit fields, and its conflict flag picks
     * between a warning banner and an info banner.
     */
    public final LineDiff.Merge3Result result;

    public ApplyMergeResult(RemoteUpdate remoteUpdate, PswdEditViewModel pswdEditViewModel, String str, String str2, String str3, LineDiff.Merge3Result merge3Result, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.update = remoteUpdate;
        this.viewModel = pswdEditViewModel;
        this.username = str;
        this.password = str2;
        this.note = str3;
        this.result = merge3Result;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        String str3 = this.note;
        LineDiff.Merge3Result result = this.result;
        return new ApplyMergeResult(this.update, this.viewModel, this.username, this.password, str3, result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyMergeResult) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        app.evbefen.ui6.R7.b(obj);
        TrustMgr trustMgr = TrustMgr.INSTANCE;
        RemoteUpdate remoteUpdate = this.update;
        // The trust check runs first, so a refused update leaves both base and edited values as
        // they were.
        if (!trustMgr.mergeAllowed(remoteUpdate.getTrustVerdict(), remoteUpdate.getFileId())) {
            return Boolean.FALSE;
        }
        String str = this.username;
        PswdEditViewModel pswdEditViewModel = this.viewModel;
        // The base values are replaced even if the merged content fails to deserialize below.
        pswdEditViewModel.baseUsername = str;
        pswdEditViewModel.basePassword = this.password;
        pswdEditViewModel.baseNote = this.note;
        DiffMerger diffMerger = DiffMerger.INSTANCE;
        LineDiff.Merge3Result merge3Result = this.result;
        kotlin.Triple merged = diffMerger.deserializePswd(merge3Result.getContent());
        // When deserializePswd returns null, the edit states keep their current values while the
        // base has already changed; the Triple order is username, password, note.
        if (merged != null) {
            pswdEditViewModel.usernameState.setValue(merged.getFirst());
            pswdEditViewModel.passwordState.setValue(merged.getSecond());
            pswdEditViewModel.noteState.setValue(merged.getThird());
        }
        // With conflicts, the merged text stays in the fields, hasConflict is set and a warning is
        // shown; a clean merge shows an info banner instead. Both paths return TRUE.
        if (merge3Result.getHasConflicts()) {
            // Flag the editor as holding an unresolved merge conflict
            pswdEditViewModel.hasConflict.setValue(Boolean.TRUE);
            Context context = AppContextHolder.getContext();
            // Without an app context the English text is shown as is.
            BannerManager.addMessage(context != null ? StringResources.getString(context, "Conflict detected, please resolve manually")
                    : "Conflict detected, please resolve manually", BannerType.WARNING);
            Logger.INSTANCE.warning("[PswdEditVM] \u5075\u6e2c\u5230\u5408\u4f75\u885d\u7a81", pswdEditViewModel.logTag);
        } else {
            Context context = AppContextHolder.getContext();
            BannerManager.addMessage(context != null ? StringResources.getString(context, "Content auto-merged") : "Content auto-merged", BannerType.INFO);
        }
        return Boolean.TRUE;
    }
}
