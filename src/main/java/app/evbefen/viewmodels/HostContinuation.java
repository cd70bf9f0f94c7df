/*
 * Keeps the PswdEditViewModel across a suspension of the static PswdEditViewModel.updateEntry and
 * resumes that method with this object.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HostContinuation extends ContinuationImpl {
   public PswdEditViewModel savedViewModel;
   public Object result;
   public int label;
   public final PswdEditViewModel owner;

   public HostContinuation(PswdEditViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // This constant is Integer.MIN_VALUE; OR-ing it in sets the resumption bit.
      this.label |= -2147483648;
      return PswdEditViewModel.updateEntry(this.owner, this);
   }
}
