/*
 * Continuation object for NoteDetailViewModel.saveCheckboxToggle, with fields for three strings,
 * two byte arrays, file key data, an index, a flag and a callback to keep across a suspension.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileKeyData;

public final class SaveCheckboxToggleContinuation extends m5.c_2 {
   public NoteDetailViewModel savedOwner;
   public String savedFirstString;
   public kotlin.jvm.functions.Function0 savedCallback;
   public String savedSecondString;
   public byte[] savedFirstBytes;
   public FileKeyData savedKeyData;
   public String savedThirdString;
   public byte[] savedSecondBytes;
   public int savedIndex;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final NoteDetailViewModel owner;

   public SaveCheckboxToggleContinuation(NoteDetailViewModel owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      // After label's sign bit is set, saveCheckboxToggle is re-entered with 0, false, null, null
      // and this continuation.
      return this.owner.saveCheckboxToggle(0, false, null, null, this);
   }
}
