/*
 * Coroutine body that decides whether the recovery alert should be shown, working on two shared
 * MutableState objects; invoke builds a fresh instance via create and runs invokeSuspend once with
 * Unit. When enabled, the alert is raised only if RecoveryReminderMgr reports no alert yet this
 * session and the status is GRACE_PERIOD or ACCESS_LOCKED, and the alert is then marked shown so
 * later runs skip it. When disabled, the alert is hidden.
 */
package app.evbefen.passwordgen;

import app.evbefen.models.RecoveryStatus;
import app.evbefen.services.RecoveryReminderMgr;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class RecoveryStatusCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final MutableState alertVisible;
    public final MutableState status;

    public RecoveryStatusCheckJob(boolean enabled, MutableState alertVisible, MutableState status, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.alertVisible = alertVisible;
        this.status = status;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecoveryStatusCheckJob(this.enabled, this.alertVisible, this.status, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RecoveryStatusCheckJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        MutableState alertVisible = this.alertVisible;
        // When enabled but the conditions fail, alertVisible is left as it was, not set to false.
        if (enabled) {
            RecoveryReminderMgr recoveryReminderMgr = RecoveryReminderMgr.INSTANCE;
            if (!recoveryReminderMgr.getAlertShownThisSession()) {
                // Status is read from state at run time, so a change made before the job runs is
                // seen; NOT_SETUP never raises the alert.
                if (((RecoveryStatus) this.status.getValue()) == RecoveryStatus.GRACE_PERIOD || ((RecoveryStatus) this.status.getValue()) == RecoveryStatus.ACCESS_LOCKED) {
                    alertVisible.setValue(Boolean.TRUE);
                    // Marking happens only after the flag is raised, so a run that skips the alert
                    // leaves the session marker untouched.
                    recoveryReminderMgr.markAlertShown();
                }
            }
        } else {
            alertVisible.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
