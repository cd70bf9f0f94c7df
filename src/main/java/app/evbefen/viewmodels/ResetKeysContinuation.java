/*
 * Keeps the KeyRecoveryVM across a suspension in the static KeyRecoveryVM.resetKeys and resumes it
 * with this object.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetKeysContinuation extends ContinuationImpl {
   public KeyRecoveryVM savedViewModel;
   public Object result;
   public int label;
   public final KeyRecoveryVM owner;

   public ResetKeysContinuation(KeyRecoveryVM owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit set here marks the call as resumed.
      this.label |= Integer.MIN_VALUE;
      return KeyRecoveryVM.resetKeys(this.owner, this);
   }
}
