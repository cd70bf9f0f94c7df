/*
 * Continuation object for PluginViewModel.load; invokeSuspend stores the delivered result, sets
 * the sign bit of label and re-enters load with itself.
 */
package app.evbefen.viewmodels;

public final class LoadContinuation extends m5.c_2 {
   public PluginViewModel savedOwner;
   public Object result;
   public int label;
   public final PluginViewModel owner;

   public LoadContinuation(PluginViewModel owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return this.owner.load(this);
   }
}
