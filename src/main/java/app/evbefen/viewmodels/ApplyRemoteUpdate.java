/*
 * Coroutine body that applies a remote update outright, without merging. It makes the same
 * TrustMgr.mergeAllowed check on the update's trust verdict and file id and returns FALSE if that
 * refuses. Otherwise it sets the view model's base username, password and note and then the
 * matching edit states to those same values, so base and edited content are equal afterwards, and
 * it returns TRUE.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.RemoteUpdate;
import app.evbefen.services.TrustMgr;

public final class ApplyRemoteUpdate extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemoteUpdate update;
    public final PswdEditViewModel viewModel;
    public final String username;
    public final String password;
    public final String note;

    public ApplyRemoteUpdate(RemoteUpdate remoteUpdate, PswdEditViewModel pswdEditViewModel, String str, String str2, String str3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.update = remoteUpdate;
        this.viewModel = pswdEditViewModel;
        this.username = str;
        this.password = str2;
        this.note = str3;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        String str = this.password;
        String str2 = this.note;
        return new ApplyRemoteUpdate(this.update, this.viewModel, this.username, str, str2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyRemoteUpdate) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        app.evbefen.ui6.R7.b(obj);
        TrustMgr trustMgr = TrustMgr.INSTANCE;
        RemoteUpdate remoteUpdate = this.update;
        if (!trustMgr.mergeAllowed(remoteUpdate.getTrustVerdict(), remoteUpdate.getFileId())) {
            return Boolean.FALSE;
        }
        PswdEditViewModel pswdEditViewModel = this.viewModel;
        // Each chained assignment stores the captured value as the base and keeps it for the edit
        // state set below, so both get the same string.
        String str = pswdEditViewModel.baseUsername = this.username;
        String str2 = pswdEditViewModel.basePassword = this.password;
        String str3 = pswdEditViewModel.baseNote = this.note;
        pswdEditViewModel.usernameState.setValue(str);
        pswdEditViewModel.passwordState.setValue(str2);
        pswdEditViewModel.noteState.setValue(str3);
        return Boolean.TRUE;
    }
}
