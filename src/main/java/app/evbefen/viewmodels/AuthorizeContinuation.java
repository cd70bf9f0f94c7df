/*
 * Holds the state of one suspended SSOAuthViewModel.authorize call, and re-enters authorize with
 * this object when resumed.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthorizeContinuation extends ContinuationImpl {
   public SSOAuthViewModel savedViewModel;
   public Object savedValue;
   public String firstText;
   public kotlin.jvm.functions.Function0 savedCallback;
   public String secondText;
   public long savedLong;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final SSOAuthViewModel owner;

   public AuthorizeContinuation(SSOAuthViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label marks the re-entered authorize call as a resumption of this
      // frame rather than a fresh start.
      this.label |= Integer.MIN_VALUE;
      return this.owner.authorize(null, null, null, null, 0L, false, this);
   }
}
