/*
 * Coroutine block that encrypts a byte array with the given FileKeyData through
 * FileEnc.encFileData and hands back that call's result unchanged.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;

import screens.CoroutineUtils;

public final class EncryptFileDataAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final byte[] bytes;
   public final FileKeyData keyData;

   public EncryptFileDataAction(byte[] bytes, FileKeyData keyData, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.bytes = bytes;
      this.keyData = keyData;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // create copies the bytes and key reference into a new block for each continuation; the
      // scope value is not used.
      return new EncryptFileDataAction(this.bytes, this.keyData, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invoke runs the new block's body straight away with Unit as its input.
      return ((EncryptFileDataAction) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      return FileEnc.INSTANCE.encFileData(this.bytes, this.keyData);
   }
}
