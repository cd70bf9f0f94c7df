/*
 * A Google Play services OnSuccessListener that forwards each success value, together with its
 * stored Function1, to one of three static handlers chosen by kind.
 */
package app.evbefen.services;

import kotlin.jvm.functions.Function1;

public final class SuccessCallback implements com.google.android.gms.tasks.OnSuccessListener {
    public final int kind;
    public final Function1 target;

    public SuccessCallback(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kind 0 delivers through PushMgr and kind 1 applies a result through UpdateMgr. Every
        // other value goes to UpdateMgr.applyError, so an unknown kind also lands there.
        switch (this.kind) {
            case 0:
                PushMgr.deliver(this.target, obj);
                return;
            case 1:
                UpdateMgr.applyResult(this.target, obj);
                return;
            default:
                UpdateMgr.applyError(this.target, obj);
                return;
        }
    }
}
