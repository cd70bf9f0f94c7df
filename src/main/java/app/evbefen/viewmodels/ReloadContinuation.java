/*
 * Continuation frame for PswdEditViewModel.syncFromServer$evbefen that keeps the call's username,
 * password, force flag and view model across suspension. On resume it records the result, sets the
 * label's top bit and calls the method again with placeholder arguments.
 */
package app.evbefen.viewmodels;

public final class ReloadContinuation extends m5.c_2 {
    public Object result;
    public PswdEditViewModel vm;
    public String username;
    public String password;
    public boolean force;
    public int label;
    public final PswdEditViewModel owner;

    public ReloadContinuation(PswdEditViewModel $outer, m5.c_2 completionBase) {
        super(completionBase);
        this.owner = $outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncFromServer$evbefen(null, null, false, this);
    }
}
