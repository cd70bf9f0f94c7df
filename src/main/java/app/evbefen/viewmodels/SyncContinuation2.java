package app.evbefen.viewmodels;

/**
 * Continuation frame for ApsViewModel.loadDevices that keeps the device id, three time values and
 * view model across suspension. On resume it records the result, sets the label's top bit and
 * calls loadDevices(false, this) again.
 */
public final class SyncContinuation2 extends m5.c_2 {
    public Object result;
    public int label;
    public long startTime;
    public long elapsed;
    public long endTime;
    public String deviceId;
    public ApsViewModel vm;
    public final ApsViewModel owner;

    public SyncContinuation2(ApsViewModel $outer, m5.c_2 completionBase) {
        super(completionBase);
        this.owner = $outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadDevices(false, this);
    }
}
