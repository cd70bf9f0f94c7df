/*
 * Holds the view model and a text across a suspension in PluginDetailViewModel.performAction and
 * re-enters performAction with this object.
 */
package app.evbefen.viewmodels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PerformActionContinuation extends ContinuationImpl {
   public PluginDetailViewModel savedViewModel;
   public String savedText;
   public Object result;
   public int label;
   public final PluginDetailViewModel owner;

   public PerformActionContinuation(PluginDetailViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label marks the call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.owner.performAction(null, this);
   }
}
