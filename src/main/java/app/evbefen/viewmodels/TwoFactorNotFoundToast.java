/*
 * Coroutine block that shows the toast "2FA not found", passed through StringResolver when an app
 * context is available and shown as the literal otherwise.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import i18n.StringResolver;
import svg.ToastPresenter;
import app.evbefen.ui6.AppContextHolder;
import screens.CoroutineUtils;

public final class TwoFactorNotFoundToast extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // The block carries no data, so create just builds another one with arity 2.
      return new TwoFactorNotFoundToast(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      TwoFactorNotFoundToast toast = (TwoFactorNotFoundToast) this.create(scope, (kotlin.coroutines.Continuation) completion);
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
      // The literal serves both as the resolver key and as the fallback text.
      ToastPresenter.show(context != null ? StringResolver.resolve(context, "2FA not found") : "2FA not found");
      return kotlin.Unit.INSTANCE;
   }

   public TwoFactorNotFoundToast(int arity, kotlin.coroutines.Continuation completion) {
      super(arity, completion);
   }
}
