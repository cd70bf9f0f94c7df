package app.evbefen.services;

import state.MutableFlag;
import state.ReadOnlyStateCell;
import state.StateCell;
import state.StateCellFactory;
import state.StateReader;

// Counts nested loads; isLoading stays true until every startLoading is matched by a stopLoading.
public final class LoadingMgr {
    private static final StateCell _count;
    private static final StateCell _isLoading;
    public static final LoadingMgr INSTANCE = new LoadingMgr();
    public static final int $stable = 8;

    private LoadingMgr() {}

    static {
        _count = StateCellFactory.create(0);
        _isLoading = StateCellFactory.create(false);
    }

    private static final StateReader isLoading = new ReadOnlyStateCell(_isLoading);

    public final StateReader isLoading() {
        return isLoading;
    }

    public static void startLoading() {
        MutableFlag count;
        Object current;
        do {
            count = (MutableFlag) _count;
            current = count.getValue();
        } while (!count.compareAndSet(current, ((Number) current).intValue() + 1));
        StateCell isLoadingCell = _isLoading;
        Boolean loading = Boolean.TRUE;
        MutableFlag mutableFlag = (MutableFlag) isLoadingCell;
        mutableFlag.set(null, loading);
    }

    public static void stopLoading() {
        MutableFlag count;
        Object current;
        do {
            count = (MutableFlag) _count;
            current = count.getValue();
        } while (!count.compareAndSet(current, Math.max(0, ((Number) current).intValue() - 1)));
        StateCell isLoadingCell = _isLoading;
        // The count is read again after the update, so the flag follows that value rather than the
        // value this call wrote.
        int remaining = ((Number) ((MutableFlag) _count).getValue()).intValue();
        MutableFlag mutableFlag = (MutableFlag) isLoadingCell;
        mutableFlag.set(null, remaining > 0);
    }

    /**
     * Resets both cells directly and drops any loads still open; their later stopLoading calls are
     * absorbed by the clamp at zero.
     */
    public static void clearUserData() {
        Integer zero = 0;
        MutableFlag mutableFlag = (MutableFlag) _count;
        mutableFlag.set(null, zero);
        MutableFlag mutableFlag2 = (MutableFlag) _isLoading;
        mutableFlag2.set(null, false);
    }
}
