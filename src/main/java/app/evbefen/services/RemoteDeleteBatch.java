/*
 * Immutable pair of flags from a remote delete batch, with a derived check for whether a snapshot
 * is needed.
 */
package app.evbefen.services;

public final class RemoteDeleteBatch {
    public static final int $stable = 0;

    private final boolean recheckFailed;
    private final boolean keptPending;

    /**
     * Arguments arrive as keptPending and then recheckFailed, the reverse of the field declaration
     * order.
     */
    public RemoteDeleteBatch(boolean keptPending, boolean recheckFailed) {
        this.keptPending = keptPending;
        this.recheckFailed = recheckFailed;
    }

    public boolean getKeptPending() {
        return keptPending;
    }

    /**
     * True when either flag is set; for example, keptPending false with recheckFailed true still
     * needs a snapshot.
     */
    public boolean getNeedsSnapshot() {
        return keptPending || recheckFailed;
    }

    public boolean getRecheckFailed() {
        return recheckFailed;
    }
}
