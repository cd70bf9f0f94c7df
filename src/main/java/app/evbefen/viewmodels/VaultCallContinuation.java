/*
 * Resumption frame for CloudAppRepository.appAuth. invokeSuspend saves the result, flags label's
 * sign bit and re-enters appAuth with eight nulls and this frame. It returns a suspension marker
 * unchanged and passes any other value through g5.KotlinKt.boxResult.
 */
package app.evbefen.viewmodels;

public final class VaultCallContinuation extends m5.c_2 {
    public Object result;
    public int label;
    public final CloudAppRepository owner;


    public VaultCallContinuation(CloudAppRepository repository, m5.c_2 $completion) {
        super($completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.appAuth(null, null, null, null, null, null, null, null, this);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : g5.KotlinKt.boxResult(result);
    }
}
