package app.evbefen.viewmodels;

import app.evbefen.recovery.ActionLambda;

/**
 * Continuation frame for ScanSessionVm.pingSafeIdAlias that keeps the call's safe id, action and
 * view model across suspension. On resume it records the result, sets the label's top bit and
 * re-enters the static method with null arguments and itself.
 */
public final class ResolveContinuation extends m5.c_2 {
    public Object result;
    public ScanSessionVm vm;
    public final ScanSessionVm owner;
    public String safeId;
    public ActionLambda action;
    public int label;

    public ResolveContinuation(ScanSessionVm $receiver, m5.c_2 completionBase) {
        super(completionBase);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ScanSessionVm.pingSafeIdAlias(this.owner, null, null, this);
    }
}
