/*
 * Continuation object for PluginViewModel.refresh; invokeSuspend records the result, sets label's
 * sign bit and re-enters refresh with false and itself.
 */
package app.evbefen.viewmodels;

public final class RefreshContinuation extends m5.c_2 {
   public PluginViewModel savedOwner;
   public Object result;
   public int label;
   public final PluginViewModel owner;

   public RefreshContinuation(PluginViewModel owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return this.owner.refresh(false, this);
   }
}
