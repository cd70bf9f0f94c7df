/*
 * Coroutine block that shows a toast with a given message, passing it through
 * StringResolver.resolve when an app context is available and showing the raw text otherwise.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import i18n.StringResolver;
import svg.ToastPresenter;
import app.evbefen.ui6.AppContextHolder;
import screens.CoroutineUtils;

public final class MessageToast extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final String message;

   public MessageToast(String message, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.message = message;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // A new block is built for each continuation, reusing the same message.
      return new MessageToast(this.message, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      MessageToast toast = (MessageToast) this.create(scope, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // invoke returns Unit whatever the body returns.
      toast.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      AtomicLong counter = ToastPresenter.counter;
      String message = this.message;
      Context context = AppContextHolder.getContext();
      // When getContext() gives null, the message string is shown exactly as passed in.
      ToastPresenter.show(context != null ? StringResolver.resolve(context, message) : message);
      return kotlin.Unit.INSTANCE;
   }
}
