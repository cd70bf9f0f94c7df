/*
 * Suspend lambda that shows a success banner reading "Saved", localized through StringResources
 * when AppContextHolder has a context and the plain text otherwise.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;
import app.evbefen.ui6.AppContextHolder;
import core.Results;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import url.StringResources;

public final class ShowSavedToast extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The arity here applies only to this instance; create always makes copies with arity 2.
    */
   public ShowSavedToast(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ShowSavedToast(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Each invoke runs a fresh copy from create with Unit as the resume value.
      return ((ShowSavedToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      AtomicLong nextId = BannerManager.nextId;
      Context context = AppContextHolder.getContext();
      // BannerType.SUCCESS sets the banner kind, unlike the other notices here, which use
      // showError.
      BannerManager.show(context != null ? StringResources.localize(context, "Saved") : "Saved", BannerType.SUCCESS);
      return Unit.INSTANCE;
   }
}
