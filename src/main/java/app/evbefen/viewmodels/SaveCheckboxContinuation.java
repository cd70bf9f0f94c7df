/*
 * Keeps three texts, two byte arrays, key data, a callback, an int and a flag that
 * NoteDetailViewModel.saveCheckbox needs after a suspension, and resumes saveCheckbox with this
 * object.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileKeyData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveCheckboxContinuation extends ContinuationImpl {
   public NoteDetailViewModel savedViewModel;
   public String firstText;
   public kotlin.jvm.functions.Function0 savedCallback;
   public String secondText;
   public byte[] firstBytes;
   public FileKeyData savedKeyData;
   public String thirdText;
   public byte[] secondBytes;
   public int savedInt;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final NoteDetailViewModel owner;

   public SaveCheckboxContinuation(NoteDetailViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label tells the re-entered saveCheckbox call that it is resuming.
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveCheckbox(0, false, null, null, this);
   }
}
