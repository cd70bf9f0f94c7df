/*
 * Resumption frame for CloudAppRepository.ensureEncryptedName. invokeSuspend records the result,
 * sets label's sign bit to flag resumption and re-enters that method with a null argument and this
 * frame.
 */
package app.evbefen.viewmodels;

public final class KeyLookupContinuation extends m5.c_2 {
    public String spilledString;
    public Object result;
    public int label;
    public final CloudAppRepository owner;


    public KeyLookupContinuation(CloudAppRepository repository, m5.c_2 $completion) {
        super($completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureEncryptedName(null, this);
    }
}
