/*
 * Suspend lambda that passes its alias to PendingRemoteWins.notifyReplaced and then completes with
 * Unit, without suspending.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.PendingRemoteWins;
import core.Results;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotifyReplacedAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String alias;

   public NotifyReplacedAction(String alias, Continuation completion) {
      super(2, completion);
      this.alias = alias;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The copy keeps the same alias; the value argument is not used.
      return new NotifyReplacedAction(this.alias, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Each invoke makes a fresh copy through create and runs it immediately with Unit.
      return ((NotifyReplacedAction)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Results.throwOnFailure is called on the resume value before the alias is used.
      Results.throwOnFailure(result);
      PendingRemoteWins.INSTANCE.notifyReplaced(this.alias);
      return Unit.INSTANCE;
   }
}
