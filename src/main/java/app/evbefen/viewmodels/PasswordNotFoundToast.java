/*
 * Coroutine block that shows the toast text "Password not found", resolved through StringResolver
 * when AppContextHolder has a context and shown as the literal otherwise.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import i18n.StringResolver;
import svg.ToastPresenter;
import app.evbefen.ui6.AppContextHolder;
import screens.CoroutineUtils;

public final class PasswordNotFoundToast extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // The block carries no data, so create just builds another one with arity 2.
      return new PasswordNotFoundToast(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      PasswordNotFoundToast toast = (PasswordNotFoundToast) this.create(scope, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      toast.invokeSuspend(unit);
      // invoke always answers Unit, dropping the body's return value.
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      AtomicLong counter = ToastPresenter.counter;
      Context context = AppContextHolder.getContext();
      // The same literal is both the resolver key and the fallback text.
      ToastPresenter.show(context != null ? StringResolver.resolve(context, "Password not found") : "Password not found");
      return kotlin.Unit.INSTANCE;
   }

   public PasswordNotFoundToast(int arity, kotlin.coroutines.Continuation completion) {
      super(arity, completion);
   }
}
