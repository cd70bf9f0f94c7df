/*
 * Suspend lambda that decrypts file bytes with FileEnc using the given key data, then unpacks the
 * plaintext with MsgPack and returns it only when it is a Map.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;
import app.evbefen.services.MsgPack;
import core.Results;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class DecryptFileData extends SuspendLambda implements Function2<Object, Object, Object> {
   public final byte[] fileContent;
   public final FileKeyData keyData;

   public DecryptFileData(byte[] fileContent, FileKeyData keyData, Continuation completion) {
      super(2, completion);
      this.fileContent = fileContent;
      this.keyData = keyData;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The value argument is unused; the copy holds the same byte array and key data references.
      return new DecryptFileData(this.fileContent, this.keyData, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DecryptFileData)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      FileEnc fileEnc = FileEnc.INSTANCE;
      byte[] content = this.fileContent;
      FileKeyData keyData = this.keyData;
      // A null from decFileData skips unpacking, so the lambda yields null.
      byte[] decrypted = fileEnc.decFileData(content, keyData);
      if (decrypted != null) {
         MsgPack msgPack = MsgPack.INSTANCE;
         Object unpacked = msgPack.unpack(decrypted);
         // A value that unpacks to anything other than a map, such as a list or a string, also
         // ends in null, so a caller sees the same result as for a failed decryption.
         if (unpacked instanceof Map) {
            return (Map)unpacked;
         }
      }

      return null;
   }
}
