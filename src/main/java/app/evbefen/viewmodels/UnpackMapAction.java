/*
 * Coroutine block that unpacks a byte array with MsgPack and returns it as a Map, or null when the
 * unpacked value is anything else.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.MsgPack;

import java.util.Map;

import screens.CoroutineUtils;

public final class UnpackMapAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final byte[] bytes;

   public UnpackMapAction(byte[] bytes, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.bytes = bytes;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // Each continuation gets a new block holding the same byte array reference.
      return new UnpackMapAction(this.bytes, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UnpackMapAction) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      Object unpacked = MsgPack.INSTANCE.unpack(this.bytes);
      // e.g. bytes that unpack to a list or a number give null.
      if (unpacked instanceof Map) {
         return (Map) unpacked;
      }
      return null;
   }
}
