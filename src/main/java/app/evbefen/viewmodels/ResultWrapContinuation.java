package app.evbefen.viewmodels;

/**
 * Continuation frame for ScanInfoFetcher.fetchScanInfo. On resume it stores the result, sets the
 * label's top bit and re-enters fetchScanInfo. A COROUTINE_SUSPENDED return is passed through
 * unchanged, and any other value is handed to g5.KotlinKt.boxResult first.
 */
public final class ResultWrapContinuation extends m5.c_2 {
    public Object result;
    public int label;
    public final ScanInfoFetcher fetcher;

    public ResultWrapContinuation(ScanInfoFetcher scanInfoFetcher, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fetcher = scanInfoFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object scanInfoResult = ScanInfoFetcher.fetchScanInfo(this.fetcher, null, this);
        return scanInfoResult == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? scanInfoResult : g5.KotlinKt.boxResult(scanInfoResult);
    }
}
