/*
 * Coroutine block that decrypts a byte array with the given FileKeyData via FileEnc.decFileData
 * and, if that gives bytes, unpacks them with MsgPack, returning the result only when it is a Map.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;
import app.evbefen.services.MsgPack;

import java.util.Map;

import screens.CoroutineUtils;

public final class DecryptFileDataAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final byte[] data;
   public final FileKeyData keyData;

   public DecryptFileDataAction(byte[] data, FileKeyData keyData, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.data = data;
      this.keyData = keyData;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // Each create makes a fresh block carrying the same data and key; the incoming value is
      // ignored.
      return new DecryptFileDataAction(this.data, this.keyData, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DecryptFileDataAction) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      byte[] plain = FileEnc.INSTANCE.decFileData(this.data, this.keyData);
      // Null is returned both when decryption yields null and when the unpacked value is not a
      // Map, so callers see a single failure case.
      if (plain != null) {
         Object unpacked = MsgPack.INSTANCE.unpack(plain);
         if (unpacked instanceof Map) {
            return (Map) unpacked;
         }
      }
      return null;
   }
}
