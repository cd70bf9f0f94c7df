/*
 * Keeps the view model, text, callback, key data and flag that NoteDetailViewModel.decryptAndApply
 * needs across a suspension, and resumes that method with this object.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileKeyData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DecryptAndApplyContinuation extends ContinuationImpl {
   public NoteDetailViewModel savedViewModel;
   public String savedText;
   public kotlin.jvm.functions.Function0 savedCallback;
   public FileKeyData savedKeyData;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final NoteDetailViewModel owner;

   public DecryptAndApplyContinuation(NoteDetailViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label tells decryptAndApply it is being resumed rather than called anew.
      this.label |= Integer.MIN_VALUE;
      return this.owner.decryptAndApply(null, null, null, false, false, null, this);
   }
}
