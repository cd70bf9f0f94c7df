/*
 * Continuation object for FactoryResetViewModel.resetUser; invokeSuspend stores the delivered
 * result, sets label's sign bit and calls resetUser again with null and itself.
 */
package app.evbefen.viewmodels;

public final class ResetUserContinuation extends m5.c_2 {
   public FactoryResetViewModel savedOwner;
   public Object result;
   public int label;
   public final FactoryResetViewModel owner;

   public ResetUserContinuation(FactoryResetViewModel owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return this.owner.resetUser(null, this);
   }
}
