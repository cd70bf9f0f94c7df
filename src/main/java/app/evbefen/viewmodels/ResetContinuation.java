/*
 * Holds the FactoryResetViewModel across a suspension in performReset and calls performReset again
 * with this object when resumed.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
   public FactoryResetViewModel savedViewModel;
   public Object result;
   public int label;
   public final FactoryResetViewModel owner;

   public ResetContinuation(FactoryResetViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label flags resumption.
      this.label |= Integer.MIN_VALUE;
      return this.owner.performReset(null, this);
   }
}
