package app.evbefen.viewmodels;

import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;

import screens.CoroutineUtils;

/**
 * Encrypts bytes with keyData and returns encFileData's result unchanged.
 */
public final class EncryptFileDataAction extends m5.i implements t5.e_2 {
   public final byte[] bytes;
   public final FileKeyData keyData;

   public EncryptFileDataAction(byte[] bytes, FileKeyData keyData, k5.d_2 completion) {
      super(2, completion);
      this.bytes = bytes;
      this.keyData = keyData;
   }

   @Override
   public final k5.d_2 create(Object value, k5.d_2 completion) {
      return new EncryptFileDataAction(this.bytes, this.keyData, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((EncryptFileDataAction) this.create(scope, (k5.d_2) completion)).invokeSuspend(g5.p_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.checkResult(result);
      return FileEnc.INSTANCE.encFileData(this.bytes, this.keyData);
   }
}
