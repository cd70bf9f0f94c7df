/*
 * The route is fixed at construction: kind 0 goes to PushMgr.deliverPushResult, 1 goes to
 * UpdateMgr.deliverUpdateInfo, and every other value goes to UpdateMgr.deliverUpdateResult.
 */
package app.evbefen.services;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.OnSuccessListener;

// Shared success listener; kind selects which manager receives the result.
public final class DispatchCallback implements OnSuccessListener {

    public final int kind;

    public final Function1 callback;

    public DispatchCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                PushMgr.deliverPushResult(this.callback, obj);
                return;
            case 1:
                UpdateMgr.deliverUpdateInfo(this.callback, obj);
                return;
            // Every kind other than 0 or 1, negatives included, lands here, so an unexpected kind
            // is never rejected.
            default:
                UpdateMgr.deliverUpdateResult(this.callback, obj);
                return;
        }
    }
}
