/*
 * Three-argument suspend lambda that combines an email and a duplicate flag into one boolean: true
 * only when B5.p_2.i(email) is false and the email is not flagged as a duplicate.
 */
package app.evbefen.viewmodels;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ValidEmailCheck extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public String email;
   public boolean isDuplicate;

   public ValidEmailCheck(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      String email = (String)p1;
      // The second argument must be a non-null Boolean; a null unboxes into a
      // NullPointerException.
      boolean isDuplicate = (Boolean)p2;
      Continuation completion = (Continuation)p3;
      ValidEmailCheck check = new ValidEmailCheck(3, completion);
      check.email = email;
      check.isDuplicate = isDuplicate;
      return check.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      String email = this.email;
      boolean isDuplicate = this.isDuplicate;
      // For example, isDuplicate true gives false whatever the email; the returned boolean is
      // boxed.
      return !B5.p_2.i(email) && !isDuplicate;
   }
}
