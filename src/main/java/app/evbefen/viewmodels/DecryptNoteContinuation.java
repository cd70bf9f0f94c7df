/*
 * Continuation object for NoteDetailViewModel.decryptNote, with fields for a string, a callback,
 * file key data and a flag that the method can keep while suspended.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileKeyData;

public final class DecryptNoteContinuation extends m5.c_2 {
   public NoteDetailViewModel savedOwner;
   public String savedString;
   public kotlin.jvm.functions.Function0 savedCallback;
   public FileKeyData savedKeyData;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final NoteDetailViewModel owner;

   public DecryptNoteContinuation(NoteDetailViewModel owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label is set before decryptNote is re-entered.
      this.label |= 0x80000000;
      return this.owner.decryptNote(null, null, null, false, false, null, this);
   }
}
