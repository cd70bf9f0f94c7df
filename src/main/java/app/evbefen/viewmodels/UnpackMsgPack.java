/*
 * Suspend lambda that unpacks its byte array with MsgPack and returns the result as a Map, or null
 * when the unpacked value is not a map.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.MsgPack;
import core.Results;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class UnpackMsgPack extends SuspendLambda implements Function2<Object, Object, Object> {
   public final byte[] data;

   public UnpackMsgPack(byte[] data, Continuation completion) {
      super(2, completion);
      this.data = data;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The copy shares the same byte array; the value argument is unused.
      return new UnpackMsgPack(this.data, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invoke runs a fresh copy at once.
      return ((UnpackMsgPack)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      MsgPack msgPack = MsgPack.INSTANCE;
      Object unpacked = msgPack.unpack(this.data);
      // A null result from unpack also fails the instanceof test, so it too ends in null.
      if (unpacked instanceof Map) {
         return (Map)unpacked;
      } else {
         return null;
      }
   }
}
