/*
 * Resumption frame for CloudAppRepository.setAppAccountKey. invokeSuspend saves the result, flags
 * label's sign bit and re-enters that method with five nulls and this frame. A suspension marker
 * is returned as is, and any other value goes through g5.KotlinKt.boxResult.
 */
package app.evbefen.viewmodels;

public final class VaultGetContinuation extends m5.c_2 {
    public Object result;
    public int label;
    public final CloudAppRepository owner;


    public VaultGetContinuation(CloudAppRepository repository, m5.c_2 $completion) {
        super($completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.setAppAccountKey(null, null, null, null, null, this);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : g5.KotlinKt.boxResult(result);
    }
}
