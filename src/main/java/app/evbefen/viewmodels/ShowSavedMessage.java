/*
 * Suspend lambda that shows its message in an error banner, localized through StringResources when
 * AppContextHolder has a context and shown unchanged otherwise.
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

public final class ShowSavedMessage extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String message;

   public ShowSavedMessage(String message, Continuation completion) {
      super(2, completion);
      this.message = message;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The copy keeps the same message; the value argument is ignored.
      return new ShowSavedMessage(this.message, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // invoke builds a fresh copy through create and runs it at once with Unit.
      return ((ShowSavedMessage)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      AtomicLong nextId = BannerManager.nextId;
      String message = this.message;
      Context context = AppContextHolder.getContext();
      // With a null context the message is shown as given, without passing through localize.
      BannerManager.showError(context != null ? StringResources.localize(context, message) : message);
      return Unit.INSTANCE;
   }
}
