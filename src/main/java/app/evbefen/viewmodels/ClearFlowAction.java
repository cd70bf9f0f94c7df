/*
 * Suspend lambda that, when run, asks its TwoFAViewModel to reload its items and completes with
 * Unit without suspending.
 */
package app.evbefen.viewmodels;

import core.Results;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearFlowAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TwoFAViewModel viewModel;

   public ClearFlowAction(TwoFAViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ClearFlowAction(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // invoke always builds a new instance through create and runs it at once with Unit as the
      // resume value.
      return ((ClearFlowAction)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      this.viewModel.reloadItems();
      return Unit.INSTANCE;
   }
}
