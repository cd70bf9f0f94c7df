package app.evbefen.viewmodels;

/**
 * Continuation frame for CloudAppRepository.fetchAppScanInfo. On resume it records the result,
 * sets the label's top bit and calls the method again with null arguments. COROUTINE_SUSPENDED is
 * returned as is, and any other value goes through g5.KotlinKt.boxResult.
 */
public final class SaveContinuation extends m5.c_2 {
    public int label;
    public Object result;
    public final CloudAppRepository owner;

    public SaveContinuation(CloudAppRepository cloudAppRepository, m5.c_2 continuationBase) {
        super(continuationBase);
        this.owner = cloudAppRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.fetchAppScanInfo(null, null, this);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : g5.KotlinKt.boxResult(result);
    }
}
