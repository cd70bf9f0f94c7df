/*
 * Holds the AccountActionVM and a text across a suspension in the static
 * AccountActionVM.runAction, and re-enters runAction with this object.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunActionContinuation extends ContinuationImpl {
   public AccountActionVM savedViewModel;
   public String savedText;
   public Object result;
   public int label;
   public final AccountActionVM owner;

   public RunActionContinuation(AccountActionVM owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label marks the call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return AccountActionVM.runAction(this.owner, null, this);
   }
}
