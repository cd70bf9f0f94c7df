/*
 * Continuation frame for ApListViewModel.renameDevice that holds the suspended call's key, value
 * and view model plus its label. On resume it records the result, sets the label's top bit and
 * calls renameDevice again with null arguments.
 */
package app.evbefen.viewmodels;

public final class DelegateContinuation extends m5.c_2 {
    public Object result;
    public int label;
    public String key;
    public String value;
    public ApListViewModel vm;
    public final ApListViewModel owner;

    public DelegateContinuation(ApListViewModel $outer, m5.c_2 completionBase) {
        super(completionBase);
        this.owner = $outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.renameDevice(null, null, this);
    }
}
