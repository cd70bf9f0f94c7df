/*
 * Process-wide singleton holding a counter flow and a boolean flow. Observers see only the
 * read-only isLoading view, while the three static methods change both flows under the class lock.
 */
package app.evbefen.services;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Counts nested loads; isLoading stays true until every startLoading is matched by a stopLoading.
public final class LoadingMgr {
    /**
     * Number of loads still open; stopLoading clamps it so it never drops below 0.
     */
    private static final MutableStateFlow _count;
    private static final MutableStateFlow _isLoading;
    public static final LoadingMgr INSTANCE = new LoadingMgr();
    public static final int $stable = 8;

    private LoadingMgr() {}

    static {
        _count = StateFlowKt.MutableStateFlow(0);
        _isLoading = StateFlowKt.MutableStateFlow(false);
    }

    /**
     * Static initializers run in text order, so _isLoading is already set when this line runs;
     * moving it above the static block would wrap null.
     */
    private static final StateFlow isLoading = FlowKt.asStateFlow(_isLoading);

    public final StateFlow isLoading() {
        return isLoading;
    }

    public static synchronized void startLoading() {
        MutableStateFlow count;
        Object current;
        do {
            count = (MutableStateFlow) _count;
            current = count.getValue();
        } while (!count.compareAndSet(current, ((Number) current).intValue() + 1));
        MutableStateFlow isLoadingCell = _isLoading;
        Boolean loading = Boolean.TRUE;
        MutableStateFlow mutableFlag = (MutableStateFlow) isLoadingCell;
        mutableFlag.setValue(loading);
    }

    public static synchronized void stopLoading() {
        MutableStateFlow count;
        Object current;
        do {
            count = (MutableStateFlow) _count;
            current = count.getValue();
        } while (!count.compareAndSet(current, Math.max(0, ((Number) current).intValue() - 1)));
        MutableStateFlow isLoadingCell = _isLoading;
        int remaining = ((Number) ((MutableStateFlow) _count).getValue()).intValue();
        MutableStateFlow mutableFlag = (MutableStateFlow) isLoadingCell;
        // The flag is recomputed from the count instead of simply cleared, so with two overlapping
        // loads the first stop leaves the count at 1 and the flag true.
        mutableFlag.setValue(remaining > 0);
    }

    /**
     * Resets both flows and drops any loads still counted; a later stopLoading from one of those
     * loads leaves the count at 0.
     */
    public static synchronized void clearUserData() {
        Integer zero = 0;
        MutableStateFlow mutableFlag = (MutableStateFlow) _count;
        mutableFlag.setValue(zero);
        MutableStateFlow mutableFlag2 = (MutableStateFlow) _isLoading;
        mutableFlag2.setValue(false);
    }
}
