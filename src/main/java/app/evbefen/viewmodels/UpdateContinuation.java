/*
 * Continuation object for PluginViewModel.update, with a slot for a saved string; invokeSuspend
 * stores the result, sets label's sign bit and re-enters update with null and itself.
 */
package app.evbefen.viewmodels;

public final class UpdateContinuation extends m5.c_2 {
   public PluginViewModel savedOwner;
   public String savedString;
   public Object result;
   public int label;
   public final PluginViewModel owner;

   public UpdateContinuation(PluginViewModel owner, m5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return this.owner.update(null, this);
   }
}
