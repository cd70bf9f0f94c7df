package app.evbefen.viewmodels;

import app.evbefen.services.MsgPack;

import java.util.Map;

import screens.CoroutineUtils;

/**
 * Unpacks bytes and keeps the result only if it is a map; otherwise it returns null.
 */
public final class UnpackMapAction extends m5.i implements t5.e_2 {
   public final byte[] bytes;

   public UnpackMapAction(byte[] bytes, k5.d_2 completion) {
      super(2, completion);
      this.bytes = bytes;
   }

   @Override
   public final k5.d_2 create(Object value, k5.d_2 completion) {
      return new UnpackMapAction(this.bytes, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UnpackMapAction) this.create(scope, (k5.d_2) completion)).invokeSuspend(g5.p_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      Object unpacked = MsgPack.INSTANCE.unpack(this.bytes);
      if (unpacked instanceof Map) {
         return (Map) unpacked;
      }
      return null;
   }
}
