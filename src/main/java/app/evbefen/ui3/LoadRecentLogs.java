/*
 * A coroutine body that queries Logger and then refreshes the debug session held by a
 * DebugReportViewModel. create gives each new continuation a fresh instance over the same view
 * model. invoke runs create followed by invokeSuspend, which returns Unit without suspending.
 */
package app.evbefen.ui3;

import app.evbefen.services.LogEntry;
import app.evbefen.services.Logger;
import app.evbefen.viewmodels.DebugReportViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.evbefen.ui6.R7;

/**
 * Reads recent entries from Logger and has the view model's debug session take them into its state.
 */
public final class LoadRecentLogs extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The view model whose debugSession field is refreshed; create passes this same reference on.
     */
    public final DebugReportViewModel store;

    public LoadRecentLogs(DebugReportViewModel debugReportViewModel, Continuation continuation) {
        super(2, continuation);
        this.store = debugReportViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadRecentLogs(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadRecentLogs) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        R7.b(result);
        DebugReportViewModel debugReportViewModel = this.store;
        // getRecentLogs is called with 200 before refresh, on the same thread, so the logger call
        // completes before the session is touched.
        List<LogEntry> recentLogs = Logger.INSTANCE.getRecentLogs(200);
        // The session re-reads the same 200 entries into its state; invokeSuspend then returns Unit.
        debugReportViewModel.debugSession.refresh();
        return Unit.INSTANCE;
    }
}
