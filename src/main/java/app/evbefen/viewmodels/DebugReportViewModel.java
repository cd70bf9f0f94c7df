/*
 * Exposes the shared DebugLogSession's state and a cooldown flow whose first value is
 * DebugReportAPI.cooldownRemaining(), read once at construction; the constructor also passes a
 * CooldownTickerLambda bound to this view model to C5.y_2.o.
 */
package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import app.evbefen.services.DebugLogSession;
import app.evbefen.services.DebugReportAPI;

public final class DebugReportViewModel extends ViewModel {
   public final DebugLogSession debugSession = DebugLogSession.Companion.getShared();
   public final kotlinx.coroutines.flow.StateFlow state = this.debugSession.getState();
   public final kotlinx.coroutines.flow.MutableStateFlow cooldownState = F5.I_2.b(DebugReportAPI.INSTANCE.cooldownRemaining());
   public final kotlinx.coroutines.flow.StateFlow cooldownFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.cooldownState);

   public DebugReportViewModel() {
      C5.y_2.o(androidx.lifecycle.N_2.i(this), null, 0, new CooldownTickerLambda(this, null), 3);
   }
}
