/*
 * Resumption frame for ApRepository.listAps. invokeSuspend stores the result, flags label's sign
 * bit and re-enters listAps. A suspension marker is returned unchanged, while any other value goes
 * through g5.KotlinKt.boxResult.
 */
package app.evbefen.viewmodels;

public final class SyncContinuation extends m5.c_2 {
    public Object result;
    public int label;
    public final ApRepository owner;


    public SyncContinuation(ApRepository apRepository, m5.c_2 $completion) {
        super($completion);
        this.owner = apRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.listAps(null, this);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : g5.KotlinKt.boxResult(result);
    }
}
