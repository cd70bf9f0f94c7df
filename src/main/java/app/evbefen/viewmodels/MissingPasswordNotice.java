/*
 * Suspend lambda that shows an error banner reading "Password not found", localized through
 * StringResources when AppContextHolder has a context and left as the plain English text
 * otherwise.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.ui6.AppContextHolder;
import core.Results;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import url.StringResources;

public final class MissingPasswordNotice extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The arity passed here affects only this instance; every copy made by create uses 2, matching
    * the two-argument invoke.
    */
   public MissingPasswordNotice(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new MissingPasswordNotice(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // invoke always runs a new copy made by create, with Unit as the resume value.
      return ((MissingPasswordNotice)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      AtomicLong nextId = BannerManager.nextId;
      Context context = AppContextHolder.getContext();
      BannerManager.showError(context != null ? StringResources.localize(context, "Password not found") : "Password not found");
      return Unit.INSTANCE;
   }
}
